package javax.microedition.lcdui;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener {
	final DateField a;

	DateChangeListener(DateField dateField) {
		this.a = dateField;
	}

	public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
		// Calendar months count from 0 like monthOfYear, so no shift is needed.
		a.u.set(year, monthOfYear, dayOfMonth);
		a.notifyStateChanged();
	}
}
