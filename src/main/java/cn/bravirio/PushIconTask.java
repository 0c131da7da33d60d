/*
 * Runs on the service handler after push items arrive. If the app is in the foreground it stops
 * the service; otherwise it sizes iconDone to the item count and queues one icon download per
 * item.
 */
package cn.bravirio;

import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadItem;
import cn.bravirio.data.PushInfo;

final class PushIconTask implements Runnable
{
	final PushCallback pushCallback;
	
	PushIconTask(PushCallback pushCallback)
	{
		this.pushCallback = pushCallback;
	}

	@Override
	public void run()
	{
		if (AppUtils.isAppOnTop(pushCallback.noticeTask.service.context))
		{
			pushCallback.noticeTask.service.stopSelf();
			return;
		}
		pushCallback.noticeTask.service.iconDone = new boolean[pushCallback.noticeTask.service.pushInfos.size()];
		for (int i = 0; i <  pushCallback.noticeTask.service.pushInfos.size(); i++)
		{
			pushCallback.noticeTask.service.iconDone[i] = false;
			PushInfo pushInfo = (PushInfo)pushCallback.noticeTask.service.pushInfos.get(i);
			DownloadItem item = new DownloadItem();
			item.url = pushInfo.iconUrl;
			// IconCallback.onDownloaded receives this tag back as its index, which ties each
			// download to its iconDone slot and its pushInfos entry.
			item.tag = i;
			pushCallback.noticeTask.service.iconDownloader.enqueue(item);
		}
	}
}
