/*
 * Applies the user profile reply to MainAct and the shared AppPrefs. A null UserInfo leaves
 * everything unchanged; otherwise the profile is kept on the activity, its avatar, membership,
 * province, nickname and sex are copied into AppPrefs, and the sex decides which drawable
 * AppConfig uses for each default avatar.
 */
package cn.bravirio.ui;

import android.text.TextUtils;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.api.ApiRequest;
import cn.bravirio.api.GetUserInfoResponse;
import cn.bravirio.api.RequestListener;
import cn.bravirio.data.UserInfo;

final class MainProfileCallback implements RequestListener {
    final MainAct activity;

    MainProfileCallback(MainAct act) {
        this.activity = act;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResult(ApiRequest request) {
        UserInfo info = ((GetUserInfoResponse) request.createResponse()).getUserInfo();
        if (info != null) {
            this.activity.userProfile = info;
            // newAvatar wins over avatar; when both are empty the stored avatar becomes the empty
            // string.
            String avatar = "";
            if (!TextUtils.isEmpty(this.activity.userProfile.newAvatar)) {
                avatar = this.activity.userProfile.newAvatar;
            } else if (!TextUtils.isEmpty(this.activity.userProfile.avatar)) {
                avatar = this.activity.userProfile.avatar;
            }
            AppPrefs.getInstance().avatar = avatar;
            AppPrefs.getInstance().membership = this.activity.userProfile.membership;
            AppPrefs.getInstance().setProvince(this.activity.userProfile.province);
            AppPrefs.getInstance().nickname = this.activity.userProfile.nickname;
            AppPrefs.getInstance().sex = this.activity.userProfile.sex;
            // Sex 0 keeps the man drawable as defaultMaleAvatar; any other value swaps the two, so
            // MailListAdapter's default row image becomes the women drawable.
            if (AppPrefs.getInstance().sex == 0) {
                AppConfig.defaultMaleAvatar = R.drawable.defaultavatar_man;
                AppConfig.defaultFemaleAvatar = R.drawable.defaultavatar_women;
            } else {
                AppConfig.defaultMaleAvatar = R.drawable.defaultavatar_women;
                AppConfig.defaultFemaleAvatar = R.drawable.defaultavatar_man;
            }
        }
    }
}
