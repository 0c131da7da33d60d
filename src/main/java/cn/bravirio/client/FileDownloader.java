/*
 * Queues URL downloads into one directory and fetches them one after another on a single
 * background DownloadWorker. enqueue and the worker share pendingQueue and the worker field, both
 * guarded by the queue's lock. The worker exits once it finds the queue empty, and a later enqueue
 * starts a fresh one. Each finished item is reported through the listener.
 */
package cn.bravirio.client;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Queue;

public final class FileDownloader {
    Queue pendingQueue = new LinkedList();
    String dstDir;
    DownloadListener2 listener;
    DownloadWorker worker = null;

    /**
     * A trailing slash is added so the worker can append file names, and a missing folder is
     * created. An empty path leaves dstDir unset.
     */
    public FileDownloader(final String dstPath, final DownloadListener2 listener) {
        this.listener = listener;
        if (!TextUtils.isEmpty(dstPath)) {
            if (!dstPath.endsWith("/")) {
                dstDir = dstPath + "/";
            } else {
                dstDir = dstPath;
            }
            final File dstFolder = new File(dstDir);
            if (!dstFolder.exists()) {
                dstFolder.mkdirs();
            }
        }
    }

    /**
     * Streams the URL into the file in 1024-byte chunks with 10-second connect and read timeouts.
     * It returns true only when the stream reaches its end without an exception, and it closes
     * whichever streams and connection were opened on every path.
     */
    static boolean downloadFile(final String srcUrl, final String dstFullPath) {
        FileOutputStream dstStream = null;
        HttpURLConnection connection = null;
        final byte[] buf = new byte[1024];
        InputStream srcStream = null;
        boolean result = false;
        try {
            connection = (HttpURLConnection) new URL(srcUrl).openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            srcStream = connection.getInputStream();
            dstStream = new FileOutputStream(dstFullPath);
            while (true) {
                int len = srcStream.read(buf);
                if (len < 0) {
                    break;
                } else if (len != 0) {
                    dstStream.write(buf, 0, len);
                }
            }
            result = true;
        } catch (Exception e) {
            result = false;
            // A partial file would later pass for a finished download.
            new File(dstFullPath).delete();
        } finally {
            if (dstStream != null) {
                try {
                    dstStream.flush();
                    dstStream.close();
                } catch (IOException e2) {
                }
            }
            if (srcStream != null) {
                try {
                    srcStream.close();
                } catch (IOException e2) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Returns false only for a null item. Otherwise it queues the item and makes sure a live
     * worker exists, replacing one that is null or has finished.
     */
    public final boolean enqueue(final DownloadItem downloadItem) {
        boolean result = false;
        if (downloadItem != null) {
            synchronized (pendingQueue) {
                pendingQueue.offer(downloadItem);
                if (pendingQueue.size() > 0) {
                    // A worker that found the queue empty has cleared worker under the same lock.
                    if (worker == null) {
                        worker = new DownloadWorker(this);
                        worker.start();
                    } else if (!worker.isAlive()) {
                        worker = new DownloadWorker(this);
                        worker.start();
                    }
                    result = true;
                }
            }
        }
        return result;
    }
}
