package cn.bravirio.ui;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final MyDetailAct activity;

    SpinnerSelectionListener(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The index is stored first so that updateCityAdapter reads the new selection.
        activity.provinceIndex = position;
        activity.updateCityAdapter();
    }

    /**
     * Keeps the previously stored index.
     */
    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
