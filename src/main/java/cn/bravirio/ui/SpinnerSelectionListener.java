package cn.bravirio.ui;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {

    final MyDetailAct activity;

    SpinnerSelectionListener(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
        // The index is stored first so that updateChoice reads the new selection.
        activity.selectedIndex = i;
        activity.updateChoice();
    }

    /**
     * Keeps the previously stored index.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterview) {
    }
}
