package cn.bravirio.client;

import android.text.TextUtils;

import java.io.File;

final class DownloadWorker extends Thread {
    final FileDownloader downloader;

    DownloadWorker(FileDownloader fileDownloader) {
        downloader = fileDownloader;
    }

    public final void run() {
        boolean success;
        while (downloader.pendingQueue != null) {
            DownloadItem downloadItem;
            synchronized (downloader.pendingQueue) {
                downloadItem = (DownloadItem) downloader.pendingQueue.poll();
                if (downloadItem == null) {
                    downloader.worker = null;
                }
            }
            if (downloadItem == null) {
                break;
            }
            String url = downloadItem.url;
            int tag = downloadItem.tag;
            String itemLog = "download item tag:" + tag + " url:" + url;
            if (TextUtils.isEmpty(url)) {
                downloader.listener.onDownloaded(tag, false);
                String emptyLog = "ignore: empty url,tag=" + tag + ",next...";
            } else {
                int index = url.lastIndexOf("/");
                if (index == -1) {
                    downloader.listener.onDownloaded(tag, false);
                    String str = "ignore: invalid url,tag=" + tag + ",url=" + url + ",next...";
                } else {
                    String dstPath = downloader.dstDir + url.substring(index);
                    if (new File(dstPath).exists()) {
                        downloader.listener.onDownloaded(tag, true);
                        String str2 = "skip for exist,url=" + dstPath + ",next...";
                    } else {
                        success = FileDownloader.downloadFile(url, dstPath);
                        downloader.listener.onDownloaded(tag, success);
                        String stringBuilder = new StringBuilder("download ").append(success ? "ok" : "failed").append(",next...").toString();
                    }
                }
            }
        }
    }
}
