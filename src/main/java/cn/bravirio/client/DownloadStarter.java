package cn.bravirio.client;

final class DownloadStarter implements Runnable {
    final RequestCallback callback;

    DownloadStarter(RequestCallback bc) {
        callback = bc;
    }

    public final void run() {
        new CacheLoaderTask(callback.owner).execute();
    }
}
