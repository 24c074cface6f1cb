/*
 * Parcelable creator for TickerView.SavedState: it rebuilds one state through that class's Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package javax.microedition.lcdui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads back a ticker's saved state.
 */
class SavedStateCreator implements Parcelable.Creator<TickerView.SavedState> {
	@Override
	public TickerView.SavedState createFromParcel(Parcel in) {
		return new TickerView.SavedState(in);
	}

	@Override
	public TickerView.SavedState[] newArray(int size) {
		return new TickerView.SavedState[size];
	}
}
