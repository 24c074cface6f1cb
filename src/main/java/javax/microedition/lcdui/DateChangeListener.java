/*
 * Writes each date the picker reports into the field's value and then notifies the field. Because
 * of this order, the new date is already stored when state-change handling runs.
 */
package javax.microedition.lcdui;

import android.widget.DatePicker;

class DateChangeListener implements DatePicker.OnDateChangedListener {
	final DateField dateField;

	DateChangeListener(DateField dateField) {
		this.dateField = dateField;
	}

	public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
		dateField.value.set(year, monthOfYear, dayOfMonth);
		dateField.notifyStateChanged();
	}
}
