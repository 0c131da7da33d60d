/*
 * Receives the push request result and stores the items on the service. If there are any, it posts
 * PushIconTask to the service handler; a null or empty result stops the service. onFinish stops
 * the service in every case.
 */
package cn.bravirio;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.PushResponse;
import cn.bravirio.api.RequestListener;

final class PushCallback implements RequestListener
{
	final NoticeTask noticeTask;
	
	PushCallback(NoticeTask noticeTask)
	{
		this.noticeTask = noticeTask;
	}

	@Override
	public void onFinish()
	{
		noticeTask.service.stopSelf();
		
	}

	@Override
	public void onResult(ApiRequest request)
	{
		noticeTask.service.pushInfos = ((PushResponse)request.createResponse()).getPushItems();
		
		if (noticeTask.service.pushInfos == null || noticeTask.service.pushInfos.size() == 0)
		{
			noticeTask.service.stopSelf();
		}
		else
		{
			noticeTask.service.handler.post(new PushIconTask(this));
		}			
		
	}
}
