/*
 * Receives a download's tag and its success flag; it is called from the worker thread.
 */
package cn.bravirio.client;

public interface DownloadListener2 {
    void onDownloaded(int tag, boolean success);
}
