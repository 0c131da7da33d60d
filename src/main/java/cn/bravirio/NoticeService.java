/*
 * Background service holding the state shared by the push-notification chain. Its single worker
 * thread runs NoticeTask, which requests push items, and PushCallback stores the results in
 * pushInfos. PushIconTask then sizes iconDone and queues one icon download per item, and
 * IconCallback posts the notifications once every icon is done. Any step can stop the service.
 */
package cn.bravirio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.bravirio.api.PushRequest;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.client.FileDownloader;

import java.util.ArrayList;

public final class NoticeService extends Service
{
	private Thread worker = null;
	Context context = null;
	private boolean started = false;
	
	/**
	 * Created when the service object is built on the main thread, so PushIconTask, posted here by
	 * PushCallback, runs on the main thread.
	 */
	Handler handler = new Handler();
	private Runnable task = new NoticeTask(this);
	
	ArrayList pushInfos;
	boolean[] iconDone;
	private DownloadListener2 iconListener = new IconCallback(this);
	/**
	 * Reads AppConfig.externalPath when the service object is built, after LoveApp.onCreate has
	 * filled it in.
	 */
	FileDownloader iconDownloader = new FileDownloader(AppConfig.externalPath, iconListener);
	PushRequest pushClient; 
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		context = this;
		worker = new Thread(null, task, "NoticeService");
		if (AppPrefs.getInstance() == null)
		{
			AppPrefs.init(context);
		}
	}

	@Override
	public void onDestroy()
	{
		if (started)
		{
			started = false;
			worker = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId)
	{
		// A Thread can be started only once, so start commands that arrive while started is true
		// do nothing.
		if (!started && worker != null)
		{
			worker.start();
			started = true;
		}		
		return START_STICKY;
	}

}
