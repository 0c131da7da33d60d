/*
 * Handles the user-info reply for MembershipAct: stores the profile, sets its uid from AppPrefs,
 * records the avatar there, then posts MembershipRefreshTask to update the text on the handler
 * thread.
 */
package cn.bravirio.ui;

import cn.bravirio.AppPrefs;
import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetUserInfoResponse;
import cn.bravirio.api.RequestListener;

final class MembershipCallback implements RequestListener {

    final MembershipAct activity;

    MembershipCallback(MembershipAct me) {
        activity = me;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        GetUserInfoResponse response = (GetUserInfoResponse) request.createResponse();
        activity.userProfile = response.getUserInfo();
        // A null profile posts nothing; when AppPrefs has no instance, the profile is still shown
        // but without the local uid.
        if (activity.userProfile != null) {
            if (AppPrefs.getInstance() != null) {
                activity.userProfile.uid = AppPrefs.getInstance().uid;
                AppPrefs.getInstance().avatar = activity.userProfile.avatar;
            }
            activity.handler.post(new MembershipRefreshTask(this));
        }
    }
}
