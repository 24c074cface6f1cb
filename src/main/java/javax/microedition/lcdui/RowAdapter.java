/*
 * Binds rows that are maps to Android list or drop-down views. Each row shows the "info" string as
 * text and the optional "img" Image as a left icon. Both view methods change the TextView that the
 * ArrayAdapter base creates, so the row resource must be a TextView.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

class RowAdapter extends ArrayAdapter<Map<String, Object>> {
	private ArrayList<Map<String, Object>> items;

	public RowAdapter(Context context, int textViewResourceId,
			ArrayList<Map<String, Object>> items) {
		super(context, textViewResourceId, items);
		// Stores the same list as the base class, so counts and lookups read the caller's list
		// directly.
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Map<String, Object> getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are simply positions, so a row's id changes when rows are inserted or removed before it.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class fills in the map's toString. The lines below replace that text and set or
		// clear the icon, so a recycled view keeps no stale icon.
		View view = super.getView(position, convertView, parent);
		Image image = (Image)items.get(position).get("img");
		TextView textView = (TextView) view;
		if(image!=null) {
			Drawable d = new BitmapDrawable(image.mImage);
			// setCompoundDrawables needs bounds, so the icon is drawn at the image's own width and
			// height.
			d.setBounds(0, 0, image.getWidth(), image.getHeight());
			textView.setCompoundDrawables(d,null,null,null);
		} else textView.setCompoundDrawables(null,null,null,null);
		textView.setText((String)items.get(position).get("info"));
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = super.getDropDownView(position, convertView, parent);
		Image image = (Image)items.get(position).get("img");
		TextView textView = (TextView) view;
		if(image!=null) {
			Drawable d = new BitmapDrawable(image.mImage);
			d.setBounds(0, 0, image.getWidth(), image.getHeight());
			textView.setCompoundDrawables(d,null,null,null);
		} else textView.setCompoundDrawables(null,null,null,null);
		textView.setText((String)items.get(position).get("info"));
		return view;
	}
}
