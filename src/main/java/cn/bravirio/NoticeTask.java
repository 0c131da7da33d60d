/*
 * Runs on the service's worker thread. If the app is in the foreground it stops the service;
 * otherwise it cancels any earlier PushRequest and sends a new one whose results go to
 * PushCallback.
 */
package cn.bravirio;

import cn.bravirio.api.PushRequest;
import cn.bravirio.client.AppUtils;

final class NoticeTask implements Runnable
{
	final NoticeService service;
	
	NoticeTask(NoticeService service)
	{
		this.service = service;
	}
	

	@Override
	public void run()
	{
		if (AppUtils.isAppOnTop(service.context))
		{
			service.stopSelf();
			return;
		}
		
		if (service.pushClient != null)
		{
			service.pushClient.cancel();
		}
		service.pushClient = new PushRequest(service.context);
		service.pushClient.setListener(new PushCallback(this));
		service.pushClient.send();		
		
	}
}
