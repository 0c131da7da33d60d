/*
 * Stores the date chosen in the birthday picker on MyDetailAct and shows it in tvBirthday as
 * year-month-day.
 */
package cn.bravirio.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final MyDetailAct activity;

    BirthdayDateSetListener(MyDetailAct me) {
        activity = me;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        activity.year = year;
        // DatePicker months are zero-based. Picking 5 March 1990 gives month 2, stored as 3 and
        // shown as "1990-03-05".
        activity.month = month + 1;
        activity.day = dayOfMonth;
        // The text is built from the fields just set, so it matches the stored date; %04d pads a
        // year of 987 to "0987".
        activity.tvBirthday.setText(String.format("%04d-%02d-%02d", activity.year, activity.month, activity.day));
    }
}
