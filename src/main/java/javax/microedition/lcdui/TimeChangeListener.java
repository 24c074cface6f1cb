/*
 * Copies the hour and minute picked in a TimePicker into the DateField's Calendar value.
 */
package javax.microedition.lcdui;

import android.widget.TimePicker;

import java.util.Calendar;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
	final DateField dateField;

	TimeChangeListener(DateField dateField) {
		this.dateField = dateField;
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Keeps the current date and resets seconds to 0.
		dateField.value.set(dateField.value.get(Calendar.YEAR), dateField.value.get(Calendar.MONTH),
				dateField.value.get(Calendar.DAY_OF_MONTH), hourOfDay, minute, 0);
		// This call comes after the Calendar is updated, so anything it informs sees the new hour
		// and minute.
		dateField.notifyStateChanged();
	}
}
