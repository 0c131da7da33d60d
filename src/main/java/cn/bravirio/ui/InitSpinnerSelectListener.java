/*
 * Spinner listener for InitAct that writes the chosen age into AppPrefs as position plus 16, so
 * position 4 gives 20; onNothingSelected leaves the age unchanged.
 */
package cn.bravirio.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.bravirio.AppPrefs;

final class InitSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final InitAct activity;

    InitSpinnerSelectListener(InitAct act) {
        this.activity = act;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // the first spinner entry stands for age 16
        AppPrefs.getInstance().age = position + 16;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
