/*
 * Handles the user-info reply for MyInfoAct by storing the profile, copying in the local uid,
 * saving the avatar to AppPrefs and posting RefreshRunnable.
 */
package cn.bravirio.ui;

import cn.bravirio.AppPrefs;
import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetUserInfoResponse;
import cn.bravirio.api.RequestListener;
import cn.bravirio.data.UserInfo;

final class MyInfoLoadCallback implements RequestListener {

    final MyInfoAct activity;

    MyInfoLoadCallback(MyInfoAct me) {
        activity = me;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        GetUserInfoResponse response = (GetUserInfoResponse) request.createResponse();
        UserInfo userInfo = response.getUserInfo();
        // A null user info returns early and leaves the current profile and screen as they were.
        if (userInfo == null) {
            return;
        }
        activity.profile = userInfo;
        // AppPrefs is initialised from the activity when it has no instance yet, before the uid
        // and avatar lines use it.
        if (AppPrefs.getInstance() == null) {
            AppPrefs.init(activity);
        }
        activity.profile.uid = AppPrefs.getInstance().uid;
        AppPrefs.getInstance().avatar = activity.profile.avatar;
        activity.handler.post(new RefreshRunnable(this));
    }
}
