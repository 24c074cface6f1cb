/*
 * Holds a Calendar value and, once buildUI runs, shows it in a DatePicker, a TimePicker or both,
 * as the mode bits choose. setDate and buildUI push the value into the pickers through showDate,
 * and the pickers' change listeners write edits back into it.
 */
package javax.microedition.lcdui;

import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.MidpUtil;

/**
 * A date, a time or both, set with Android's pickers.
 */
public class DateField extends Item {
	public static final int DATE = 1;
	public static final int TIME = 2;
	public static final int DATE_TIME = 3;

	/**
	 * The value; the pickers' listeners set it.
	 */
	Calendar value = Calendar.getInstance();

	private final int mode;
	private DatePicker datePicker;
	private TimePicker timePicker;

	public DateField(String label, int mode) {
		super(label);
		this.mode = mode;
	}

	public Date getDate() {
		return value.getTime();
	}

	/**
	 * Before buildUI both pickers are null, so only the value changes; buildUI shows it later.
	 */
	public void setDate(Date date) {
		value.setTime(date);
		showDate();
	}

	void buildUI() {
		if (view != null) {
			return;
		}
		LinearLayout pickers = new LinearLayout(MidpUtil.pApp);
		pickers.setOrientation(LinearLayout.VERTICAL);
		// DATE_TIME is DATE | TIME, so for mode 3 both 3 & 1 and 3 & 2 are non-zero and both
		// pickers are made.
		if ((mode & DATE) != 0) {
			datePicker = new DatePicker(MidpUtil.pApp);
			pickers.addView(datePicker);
		}
		if ((mode & TIME) != 0) {
			timePicker = new TimePicker(MidpUtil.pApp);
			pickers.addView(timePicker);
		}
		// This runs after both pickers exist, so each starts at the current value and not at its
		// own default.
		showDate();
		view = labelled(pickers);
	}

	/**
	 * Puts the value in the pickers without telling the listeners.
	 */
	private void showDate() {
		if (datePicker != null) {
			datePicker.init(value.get(Calendar.YEAR), value.get(Calendar.MONTH), value.get(Calendar.DAY_OF_MONTH), new DateChangeListener(this));
		}
		if (timePicker != null) {
			timePicker.setOnTimeChangedListener(null);
			timePicker.setHour(value.get(Calendar.HOUR_OF_DAY));
			timePicker.setMinute(value.get(Calendar.MINUTE));
			timePicker.setOnTimeChangedListener(new TimeChangeListener(this));
		}
	}
}
