package javax.microedition.lcdui;

import android.widget.TimePicker;

import java.util.Calendar;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
	final DateField a;

	TimeChangeListener(DateField dateField) {
		this.a = dateField;
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Keeps the current date and resets seconds to 0.
		a.u.set(a.u.get(Calendar.YEAR), a.u.get(Calendar.MONTH),
				a.u.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, 0);
		a.notifyStateChanged();
	}
}
