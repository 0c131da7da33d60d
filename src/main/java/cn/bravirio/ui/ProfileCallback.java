/*
 * Handles the user-info reply for MyDetailAct: stores the profile, sets its uid from AppPrefs and
 * posts ProfileRefreshTask so that bindProfile runs on the handler thread.
 */
package cn.bravirio.ui;

import cn.bravirio.AppPrefs;
import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetUserInfoResponse;
import cn.bravirio.api.RequestListener;

final class ProfileCallback implements RequestListener {

    final MyDetailAct activity;

    ProfileCallback(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        GetUserInfoResponse response = (GetUserInfoResponse) request.createResponse();
        activity.profile = response.getUserInfo();
        // A null user info leaves the activity's profile null and posts nothing.
        if (activity.profile != null) {
            activity.profile.uid = AppPrefs.getInstance().uid;
            activity.handler.post(new ProfileRefreshTask(this));
        }
    }
}
