/*
 * Runnable posted to the main handler that executes a new CacheLoaderTask for the callback's
 * owning ProfileLoader.
 */
package cn.bravirio.client;

final class DownloadStarter implements Runnable {
    final RequestCallback callback;

    DownloadStarter(RequestCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        new CacheLoaderTask(callback.owner).execute();
    }
}
