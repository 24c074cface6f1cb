/*
 * While the view has focus, tells the string item it gained focus and paints the view's parent
 * LinearLayout solid green. On focus loss, the parent takes the view's solid colour instead.
 */
package javax.microedition.lcdui;

import android.view.View;
import android.widget.LinearLayout;

class StringItemFocusListener implements View.OnFocusChangeListener{
	
	
	final StringItem item;
	
	
	StringItemFocusListener(StringItem item){
		this.item=item;
	}
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		int backgroundColor=v.getSolidColor();
		LinearLayout layout=(LinearLayout)v.getParent();
		
		
		if(hasFocus){
			
			item.onFocusGained();
			layout.setBackgroundColor(0xff00ff00);
				
		}else{
			layout.setBackgroundColor(backgroundColor);
		}
	
	
	}

}
