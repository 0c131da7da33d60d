/*
 * Shows the uid creation error as a long toast. The AppPrefs enabled flag picks the text, and only
 * when it is false does the activity also finish.
 */
package cn.bravirio.ui;

import android.widget.Toast;

import cn.bravirio.AppPrefs;

final class InitErrorToastTask implements Runnable {
    final InitCreateUidErrorTask task;

    InitErrorToastTask(InitCreateUidErrorTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (AppPrefs.getInstance().enabled) {
            Toast.makeText(this.task.activity, "注册失败，请重试", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.task.activity, "网络连接错误，请稍后重试", Toast.LENGTH_LONG).show();
            this.task.activity.finish();
        }
    }
}
