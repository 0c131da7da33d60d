package cn.bravirio.ui;

import cn.bravirio.AppPrefs;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadListener2;

/**
 * An avatar download finished: the tag is the owner's uid. The bitmap is decoded here and the
 * history is drawn again on the handler.
 */
final class UploadListener implements DownloadListener2 {
    final ChatAct activity;

    UploadListener(ChatAct act) {
        this.activity = act;
    }

    @Override
    public final void onDownloaded(int tag, boolean success) {
        if (success) {
            if (tag == AppPrefs.getInstance().uid) {
                this.activity.selfAvatar = AppUtils.loadScaledBitmap(this.activity.selfAvatarUrl,
                        ChatAct.AVATAR_SIZE, ChatAct.AVATAR_SIZE_SMALL);
            } else {
                this.activity.otherAvatar = AppUtils.loadScaledBitmap(this.activity.otherAvatarUrl,
                        ChatAct.AVATAR_SIZE, ChatAct.AVATAR_SIZE_SMALL);
            }
            this.activity.handler.sendEmptyMessage(110001);
        }
    }
}
