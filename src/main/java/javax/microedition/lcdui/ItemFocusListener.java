/*
 * Item.labelled attaches this to an item's content view. Gaining focus puts that item's commands
 * into the form's command bar.
 */
package javax.microedition.lcdui;

import android.util.Log;
import android.view.View;

import javax.microedition.midlet.Config;

class ItemFocusListener implements View.OnFocusChangeListener {
	final Item item;

	ItemFocusListener(Item item) {
		this.item = item;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if(Config.isDebug) Log.i("Item", "onFocusChanged;"+v.toString()+" hasFocus="+hasFocus);
		// Only gaining focus calls item.onFocusGained(); losing it does nothing.
		if(hasFocus) item.onFocusGained();
	}
}
