/*
 * Click listener that closes OtherInfoAct's popup, if one is open.
 */
package cn.bravirio.ui;

import android.view.View;

final class DismissPopupListener implements View.OnClickListener {
    final OtherInfoAct act;

    DismissPopupListener(final OtherInfoAct act) {
        this.act = act;
    }

    @Override
    public final void onClick(final View anchor) {
        // Clearing the field after dismissing turns a second click into a no-op.
        if (act.popup != null) {
            act.popup.dismiss();
            act.popup = null;
        }
    }
}
