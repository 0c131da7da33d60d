/*
 * Stores the fetched user info on AccountAct and then posts ConnectRetryRunnable to its handler,
 * whether or not the info was null.
 */
package cn.bravirio.ui;

import cn.bravirio.AppPrefs;
import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetUserInfoResponse;
import cn.bravirio.api.RequestListener;

final class AccountCallback implements RequestListener {
	final AccountAct account;
	AccountCallback(AccountAct act){account=act;}
	
	@Override
	public final void onResult(ApiRequest sender) {
		GetUserInfoResponse resp = (GetUserInfoResponse)sender.createResponse();
		account.userInfo = resp.getUserInfo();
		if (account.userInfo != null)
		{
			// The uid saved in AppPrefs overrides whatever uid the response carried.
			account.userInfo.uid = AppPrefs.getInstance().uid;
		}

		account.handler.post(new ConnectRetryRunnable(this));
	}
	@Override
	public final void onFinish() {
	}
}
