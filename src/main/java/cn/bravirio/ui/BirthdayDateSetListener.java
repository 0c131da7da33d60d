package cn.bravirio.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final MyDetailAct activity;

    BirthdayDateSetListener(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int i, int j, int k) {
        activity.year = i;
        // DatePicker months are zero-based. Picking 5 March 1990 gives j = 2, stored as 3 and
        // shown as "1990-03-05".
        activity.month = j + 1;
        activity.day = k;
        activity.tvBirthday.setText(String.format("%04d-%02d-%02d", activity.year, activity.month, activity.day));
    }
}
