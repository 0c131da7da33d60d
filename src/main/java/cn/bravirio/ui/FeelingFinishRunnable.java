/*
 * Posted after a feeling save returns a code other than 201, closing MyFeelingAct on the handler
 * thread.
 */
package cn.bravirio.ui;

final class FeelingFinishRunnable implements Runnable {

    final FeelingSaveCallback callback;

    FeelingFinishRunnable(FeelingSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.finish();
    }
}
