/*
 * Handles the reply to a profile save from MyDetailAct, posting outcomes to the activity handler:
 * 200 posts the success runnable, 202 the nickname-taken toast, and onFinish a save-failed toast.
 * The submitted nickname is kept so that the toast can name it.
 */
package cn.bravirio.ui;

import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.RequestListener;
import cn.bravirio.api.SetMyInfoResp;

final class ProfileSaveCallback implements RequestListener {

    final String nickname;
    final MyDetailAct activity;

    ProfileSaveCallback(MyDetailAct me, String s) {
        activity = me;
        nickname = s;
    }

    @Override
    public final void onFinish() {
        activity.handler.post(new ProfileSaveFailedToast(this));
    }

    @Override
    public final void onResult(ApiRequest request) {
        SetMyInfoResp response = (SetMyInfoResp) request.createResponse();
        if (response.getResultCode() == 200) {
            activity.handler.post(new ProfileSaveSuccessRunnable(this));
        } else if (response.getResultCode() == 202) {
            activity.handler.post(new NicknameTakenToast(this));
        } else if (response.getResultCode() == 200) {
            activity.finish();
        }
    }
}
