package cn.bravirio.ui;

import android.view.View;
import android.widget.ImageView;

import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadListener2;

/**
 * An avatar download finished: the tag is the owner's uid. The bitmap is decoded here and put into
 * the rows on screen on the handler; the rows stay, so messages just sent are not lost.
 */
final class UploadListener implements DownloadListener2, Runnable {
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
            this.activity.handler.post(this);
        }
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.activity.messageContainer.getChildCount(); i++) {
            View row = this.activity.messageContainer.getChildAt(i);
            ImageView in = (ImageView) row.findViewById(R.id.chatin_iv_avatar);
            ImageView out = (ImageView) row.findViewById(R.id.chatout_iv_avatar);
            if (in != null && this.activity.otherAvatar != null) {
                in.setImageBitmap(this.activity.otherAvatar);
            }
            if (out != null && this.activity.selfAvatar != null) {
                out.setImageBitmap(this.activity.selfAvatar);
            }
        }
    }
}
