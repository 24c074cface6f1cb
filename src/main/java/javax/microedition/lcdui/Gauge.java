/*
 * Holds a value and, once buildUI runs, shows it under the item's label as a horizontal
 * ProgressBar, or as a SeekBar when interactive. setValue stores the value and moves the bar if it
 * exists; a user drag on the slider writes the value back and calls notifyStateChanged.
 */
package javax.microedition.lcdui;

import android.widget.ProgressBar;
import android.widget.SeekBar;

import javax.microedition.MidpUtil;

/**
 * A bar showing a value from 0 to a maximum; an interactive one is a slider the user moves.
 */
public class Gauge extends Item {
	private final boolean interactive;
	private final int maxValue;
	private int value;
	private ProgressBar bar;

	public Gauge(String label, boolean interactive, int maxValue, int initialValue) {
		super(label);
		this.interactive = interactive;
		this.maxValue = maxValue;
		this.value = initialValue;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
		// Before buildUI there is no bar; buildUI applies the stored value later.
		if (bar != null) {
			bar.setProgress(value);
		}
	}

	void buildUI() {
		// Built once; later form layouts reuse the same view.
		if (view != null) {
			return;
		}
		if (interactive) {
			SeekBar slider = new SeekBar(MidpUtil.pApp);
			slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Progress set from code arrives with fromUser false, so setValue never
					// notifies the listener.
					if (fromUser) {
						value = progress;
						notifyStateChanged();
					}
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			bar = slider;
		} else {
			bar = new ProgressBar(MidpUtil.pApp, null, android.R.attr.progressBarStyleHorizontal);
		}
		bar.setMax(maxValue);
		bar.setProgress(value);
		view = labelled(bar);
	}
}
