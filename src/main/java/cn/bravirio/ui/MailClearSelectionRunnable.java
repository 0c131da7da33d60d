/*
 * Hides the delete button of the selected row and resets selectedTag to -9999999, which this code
 * treats as no selection.
 */
package cn.bravirio.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.bravirio.R;

final class MailClearSelectionRunnable implements Runnable {
    final MailAct activity;

    MailClearSelectionRunnable(MailAct act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        if (this.activity.selectedTag != -9999999) {
            ViewGroup group = (ViewGroup) this.activity.listView.findViewWithTag(Integer.valueOf(this.activity.selectedTag));
            // A row that is off screen has no view with the tag; the reset below still runs.
            if (group != null) {
                ((Button) group.findViewById(R.id.sysmsg_btn_delete)).setVisibility(View.GONE);
            }
        }
        this.activity.selectedTag = -9999999;
    }
}
