package cn.bravirio.ui;

/**
 * Runs bindProfile on the handler's thread once profile info has arrived.
 */
final class ProfileRefreshTask implements Runnable {

    final ProfileCallback callback;

    ProfileRefreshTask(ProfileCallback cb) {
        callback = cb;
    }

    @Override
    public final void run() {
        callback.activity.bindProfile();
    }
}
