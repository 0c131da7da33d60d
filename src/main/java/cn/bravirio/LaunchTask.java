/*
 * Runnable that LoveApp.scheduleLaunch posts with a delay. It opens BookAct in a new task from the
 * application context.
 */
package cn.bravirio;

import android.content.Intent;

import cn.bravirio.ui.BookAct;

final class LaunchTask implements Runnable {
    final LoveApp app;

    LaunchTask(LoveApp app)
    {
        this.app = app;
    }

	@Override
	public void run()
	{
		final Intent mainIntent = new Intent(app, BookAct.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		app.getApplicationContext().startActivity(mainIntent);
	}
}
