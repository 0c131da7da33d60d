/*
 * Keeps a repeating heartbeat through AlarmManager. scheduleHeartbeat sets a one-shot wake-up
 * alarm. onReceive, on that alarm or on screen unlock, starts NoticeService when a network is
 * connected and then schedules the next alarm. Using request code 0 with FLAG_CANCEL_CURRENT
 * cancels the previous pending intent, so only the newest alarm stays pending.
 */
package cn.bravirio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

public final class TimeoutReceiver extends BroadcastReceiver
{
	
	/**
	 * Holds the wall-clock time of the last alarm set by scheduleHeartbeat.
	 */
	static volatile Long nextAlarmTime = 0l;
	
	public static void scheduleHeartbeat(Context context)
	{
		Long now = System.currentTimeMillis();
		
		Date date = new Date();
		boolean sleepTime = date.getHours() >= 2 && date.getHours() <= 8;
		if (sleepTime)
		{
			// At night, postpone the next heartbeat to about 8 o'clock, give or take half an hour
			long hourTogo = 8 - date.getHours();			
			// At 5 o'clock: 3 h gives 180 min, which stays within 30 to 480, and the random shift
			// makes 150 to 209 min. At 8 o'clock: 0 is raised to 30, which gives 0 to 59 min.
			hourTogo = Math.max(hourTogo * 60, 30);
			hourTogo = Math.min(hourTogo, 480);
			long minToGo = hourTogo - 30 + (long)(60 * Math.random());
			long sleepLong = minToGo * 60l * 1000l + 1;						
			nextAlarmTime = now + sleepLong;
		}
		else
		{
			// Outside 2 to 8 o'clock the next heartbeat comes 10 minutes and 1 ms later.
			nextAlarmTime = now + 10 * 60 * 1000l + 1;
		}
		
		Intent alarmReceiver = new Intent("xianlianai.action.HEARTBEAT_TIMEOUT", null);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				alarmReceiver, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmMgr.set(AlarmManager.RTC_WAKEUP, nextAlarmTime, pendingIntent);		
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("xianlianai.action.HEARTBEAT_TIMEOUT".equals(action) || Intent.ACTION_USER_PRESENT.equals(action))
		{			
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info != null && info.isConnected())
	        {
				Intent serviceIntent = new Intent(context, NoticeService.class);	
				context.startService(serviceIntent);
	        }
			// Rescheduling happens even without a network, so the heartbeat chain keeps running
			// while offline.
			scheduleHeartbeat(context);           
		}

	}

}
