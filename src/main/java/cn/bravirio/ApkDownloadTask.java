/*
 * Runs on the ApkService worker thread. It passes a non-empty service URL to AppUtils.downloadApk
 * and then always stops the owning service.
 */
package cn.bravirio;

import android.text.TextUtils;

import cn.bravirio.client.AppUtils;

final class ApkDownloadTask implements Runnable
{
	final ApkService service;
	
	ApkDownloadTask(ApkService service)
	{
		this.service = service;
	}
	

	@Override
	public void run()
	{
		if (!TextUtils.isEmpty(service.apkUrl))
		{
			AppUtils.downloadApk(service.context, service.apkUrl);
		}		
		service.stopSelf();
		
	}
}
