/*
 * Shows a short toast on MyInfoAct saying the avatar was uploaded and is waiting for review.
 */
package cn.bravirio.ui;

import android.widget.Toast;

final class AvatarUploadSuccessToast implements Runnable {
    final MyInfoAct act;

    AvatarUploadSuccessToast(final MyInfoAct act) {
        this.act = act;
    }

    @Override
    public final void run() {
        Toast.makeText(act, "头像上传成功，正等待审核，通常需要1个小时左右，请耐心等待", Toast.LENGTH_SHORT).show();
    }
}
