/*
 * Receives the per-icon download results for NoticeService. Once every iconDone slot is set, it
 * posts one notification per push item and stops the service. The index i is the tag that
 * PushIconTask gave each DownloadItem, so it indexes both iconDone and pushInfos. Icons are loaded
 * again from their URLs through AppUtils.loadBitmap, with the launcher icon as fallback. Type 4
 * items start ApkService with their apkUrl, and every other type opens MainAct on a tab chosen by
 * type.
 */
package cn.bravirio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.data.PushInfo;
import cn.bravirio.ui.MainAct;

final class IconCallback implements DownloadListener2
{
	final NoticeService service;
	
	IconCallback(NoticeService service)
	{
		this.service = service;
	}

	@Override
	public void onDownloaded(int i, boolean successsful)
	{
		// A failed download also marks its slot done, so one broken icon URL does not hold back
		// the other notifications.
		service.iconDone[i] = true;
		boolean done = true;
		for (int k = 0; k < service.iconDone.length; k++)
		{
			// ANDs every slot together: [true, false, true] gives false. Notifications are
			// therefore posted only on the callback that completes the set.
			done = done & service.iconDone[k];
		}
		// Show the notifications once every push icon has been downloaded
		if (done)
		{
			// With no push items there is nothing to show, so the service stops here.
			if (service.pushInfos == null || service.pushInfos.size() == 0)
			{
				service.stopSelf();
				return;
			}
			
			NotificationManager notificationMgr = (NotificationManager) service.context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Reuses the parameter i as the loop index; its incoming value has already been used
			// above.
			for (i = 0; i < service.pushInfos.size(); i++)
			{
				PushInfo pushInfo = (PushInfo)service.pushInfos.get(i);
				String tickerText = pushInfo.content;
				long when = System.currentTimeMillis();
				
				Notification notification = new Notification(R.drawable.ic_launcher, tickerText, when);

		        notification.defaults |= Notification.DEFAULT_SOUND;
		        notification.defaults |= Notification.DEFAULT_VIBRATE;
		        notification.defaults |= Notification.DEFAULT_LIGHTS;

		        notification.flags |= Notification.FLAG_AUTO_CANCEL;
		        notification.flags |= Notification.FLAG_NO_CLEAR;
				
				RemoteViews contentView = new RemoteViews(service.context.getPackageName(), R.layout.notice_item);
				
				Bitmap bmp = null;
				if (!TextUtils.isEmpty(pushInfo.iconUrl))
				{
					bmp = AppUtils.loadBitmap(pushInfo.iconUrl);
				}
				if (bmp != null)
				{					
					contentView.setImageViewBitmap(R.id.notice_icon, bmp);
				}
				else
				{					
					contentView.setImageViewResource(R.id.notice_icon, R.drawable.ic_launcher);
				}
				contentView.setTextViewText(R.id.notice_desc, pushInfo.content);
				
				notification.contentView = contentView;					
				
				
				Intent notificationIntent = null;
				// The notification id and the PendingIntent request code are both type + 1. Two
				// type-3 items therefore both use id 4, and the later one replaces the earlier.
				// FLAG_UPDATE_CURRENT makes the reused pending intent carry the newest extras.
				if (pushInfo.type == 1 || pushInfo.type == 2)
				{
					notificationIntent = new Intent(service.context, MainAct.class);
					// Types 1 and 2 open MainAct on tab 3 and share no id with each other (ids 2
					// and 3).
					notificationIntent.putExtra("tab_idx", 3);
					PendingIntent contentIntent = PendingIntent.getActivity(service.context, pushInfo.type + 1,
							notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentIntent = contentIntent;
					notificationMgr.notify(pushInfo.type + 1, notification);
				}
				else if (pushInfo.type == 3)
				{
					notificationIntent = new Intent(service.context, MainAct.class);
					notificationIntent.putExtra("tab_idx", 2);
					PendingIntent contentIntent = PendingIntent.getActivity(service.context, pushInfo.type + 1,
							notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentIntent = contentIntent;						
					
					notificationMgr.notify(pushInfo.type + 1, notification);
				}
				else if (pushInfo.type == 4)
				{
					// Type 4 replaces the whole content view with the banner layout and puts the
					// item's image into that banner.
					RemoteViews contentViewBanner = new RemoteViews(service.context.getPackageName(), R.layout.notice_banner);

					Bitmap bmpBanner = null;
					if (!TextUtils.isEmpty(pushInfo.iconUrl))
					{
						bmpBanner = AppUtils.loadBitmap(pushInfo.iconUrl);
					}
					if (bmpBanner != null)
					{
						contentViewBanner.setImageViewBitmap(R.id.notice_banner, bmpBanner);
					}
					else
					{
						contentViewBanner.setImageViewResource(R.id.notice_banner, R.drawable.ic_launcher);
					}
					notification.contentView = contentViewBanner;
					// Tapping a type 4 item starts ApkService through getService. That service
					// downloads apkUrl and then stops itself.
					notificationIntent = new Intent(service.context, ApkService.class);
					notificationIntent.putExtra("apk_url", pushInfo.apkUrl);

					PendingIntent contentIntent = PendingIntent.getService(service.context, pushInfo.type + 1,
							notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentIntent = contentIntent;
					notificationMgr.notify(pushInfo.type + 1, notification);										
				}
				else
				{
					// Every other type, including 0, opens MainAct on tab 0.
					notificationIntent = new Intent(service.context, MainAct.class);
					notificationIntent.putExtra("tab_idx", 0);
					PendingIntent contentIntent = PendingIntent.getActivity(service.context, pushInfo.type + 1,
							notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentIntent = contentIntent;
					notificationMgr.notify(pushInfo.type + 1, notification);
				}
			}
			
			service.stopSelf();
		}		
	}
}
