/*
 * Thread that drains the downloader's shared queue one item at a time, reporting each item's tag
 * and outcome to the listener on this thread.
 */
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
            // Polling and clearing worker happen under one lock. Once this thread has found the
            // queue empty and cleared worker, a later enqueue sees null and starts a new thread.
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
            if (TextUtils.isEmpty(url)) {
                downloader.listener.onDownloaded(tag, false);
            } else {
                // Empty URLs and URLs without a slash fail at once, with no network call.
                int index = url.lastIndexOf("/");
                if (index == -1) {
                    downloader.listener.onDownloaded(tag, false);
                } else {
                    // The file name is the URL's text from its last slash onward. A file that
                    // already exists counts as success and is not fetched again.
                    String dstPath = downloader.dstDir + url.substring(index);
                    if (new File(dstPath).exists()) {
                        downloader.listener.onDownloaded(tag, true);
                    } else {
                        success = FileDownloader.downloadFile(url, dstPath);
                        downloader.listener.onDownloaded(tag, success);
                    }
                }
            }
        }
    }
}
