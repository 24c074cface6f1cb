/*
 * An Android dialog that backs a MIDP list. It stores elements as maps holding text under "info"
 * and an image under "img", shows them in a ListView through MyAdapter, and places a command bar
 * underneath. The constructor builds the list and its content layout, onCreate wraps them in a
 * scroll view, and onStart preselects row 0 for exclusive lists. A row click records the position
 * in the adapter and sends SELECT_COMMAND through ListCommandForwarder to the listener from
 * setCommandListener. Selection is kept in two places: the ListView's checked states (isSelected,
 * the flag methods) and the adapter's single index (getSelectedIndex).
 */
package javax.microedition.lcdui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.microedition.MidpUtil;
import javax.microedition.midlet.Config;

class ListImpl extends Dialog implements Choice {

	public Vector<Command> commands = new Vector<Command>();
	/**
	 * The constructor replaces this with the caller's list, which the adapter then shares, so
	 * changes to it are what the ListView displays.
	 */
	ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private Command defaultCommand = List.SELECT_COMMAND;
	private List listScreen;

	CommandListener commandListener;
	

	
	public ListView listView;
	MyAdapter adapter;
	
	CommandBar commandBar;
	private LinearLayout layout;

	/**
	 * Any type other than IMPLICIT, EXCLUSIVE or MULTIPLE throws IllegalArgumentException before
	 * any view is built.
	 */
	public ListImpl(String title, int listType, ArrayList<Map<String, Object>> aData) {
		super(MidpUtil.pApp, android.R.style.Theme_Light);
		if (listType != Choice.IMPLICIT && listType != Choice.EXCLUSIVE
				&& listType != Choice.MULTIPLE)
			throw new IllegalArgumentException();

		listView = new ListView(MidpUtil.pApp);
		// The caller's list is used as it is, and the adapter receives the same instance.
		items = aData;

		if (listType == Choice.IMPLICIT) {
			// Implicit lists show plain rows with no check marks.
			listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
			adapter = new MyAdapter(getContext(),
					android.R.layout.simple_list_item_1, items);

		} else if (listType == Choice.EXCLUSIVE) { // 单选(单选列表项)
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			adapter = new MyAdapter(getContext(),
					android.R.layout.simple_list_item_single_choice, items);

		} else { // 多选
			adapter = new MyAdapter(getContext(),
					android.R.layout.simple_list_item_multiple_choice, items);
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}


		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The index is stored before fireSelect, so a listener that calls getSelectedIndex
				// sees the clicked row.
				adapter.setSelectItem(position);
				adapter.notifyDataSetInvalidated();

				fireSelect();
				if (Config.isDebug) {
					System.out.println("selected:" + position
							+ " getSelectedIndex=" + getSelectedIndex());
				}
			}

		});
		listView.setAdapter(adapter);
		 LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		 // contentLayout exists from construction, so setTicker can add to it before onCreate
		 // runs.
		 contentLayout=new LinearLayout(MidpUtil.pApp);
		 contentLayout.setOrientation(LinearLayout.VERTICAL);
		 contentLayout.addView(listView,params);
		 
		 commandBar = new CommandBar();
		 // The bar is built now so setCommands can fill it before onCreate attaches its view.
		 commandBar.build();
		
	}


	void setListScreen(List listScreen) {
		this.listScreen = listScreen;
	}

	

	@Override
	protected void onStart() {
		super.onStart();
		
		
		// Only exclusive lists with at least one item are affected. Each start checks row 0 and
		// records it as selected, so a selection made before showing is replaced by row 0.
		if(listView.getChoiceMode()==ListView.CHOICE_MODE_SINGLE){	
		if(this.items.size()>0){
			listView.requestFocusFromTouch();
	        listView.setItemChecked(0,true);
	        adapter.setSelectItem(0);
	        // Read only for the debug log below.
	        int selectedPosition=listView.getSelectedItemPosition();
	        if(Config.isDebug){
	        	Log.i("listView", "position:"+selectedPosition);
	        }	
		}
		
	}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// setFillViewport lets the list stretch to the dialog's height. The command bar is added
		// after the scroll view, so it sits at the bottom.
		ScrollView scrollView=new ScrollView(MidpUtil.pApp);
		scrollView.addView(contentLayout,Screen.LP_AUTO_FILL);
		scrollView.setFillViewport(true);
		
		layout = new LinearLayout(MidpUtil.pApp);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(scrollView, Screen.LP_AUTO_FILL);
		layout.addView(commandBar.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);	
		
	}

	 private LinearLayout contentLayout;
     private Ticker ticker;
     private String title;
		/**
		 * Replaces the command vector, hands it to the bar, then redraws the bar.
		 */
		void setCommands(Vector<Command> commands) {
			this.commands = commands;
			commandBar.setCommands(commands);
			refresh();
		}

		void refresh() {
			commandBar.refresh();
		}
		
		 /**
		  * A non-null ticker's view goes at index 0 of contentLayout, above the list, after any
		  * earlier ticker view is removed.
		  */
		 public void setTicker(Ticker ticker) {
		        if (ticker != null) {
		            removeTicker();
		            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		            contentLayout.addView(ticker.getView(),0,params);
		            this.ticker = ticker;
		        } else {
		            // Passing null only removes the current ticker's view.
		            removeTicker();
		        }
		    }
		    
		    void removeTicker(){
		    	if(ticker!=null){
		    		contentLayout.removeView(ticker.getView());
		    	}
		    }

	public void setDialogTitle(String s) {
		this.title = s;
		super.setTitle(s);
	}


	@Override
	public int size() {
		return items.size();
	}

	@Override
	public String getString(int elementNum) {
		// The cast assumes maps built by createItem, and an index out of range throws from
		// ArrayList.
		return (String) items.get(elementNum).get("info");
	}

	@Override
	public Image getImage(int elementNum) {
		return (Image) items.get(elementNum).get("img");
	}

	@Override
	public int append(String stringPart, Image imagePart) {

		items.add(createItem(stringPart, imagePart));
		notifyDataChanged();
		// Appending to a list of four items returns 4.
		return items.size() - 1;
	}




	void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void insert(int elementNum, String stringPart, Image imagePart) {
		// elementNum may equal size() to append at the end, while a larger value throws
		// IndexOutOfBoundsException.
		items.add(elementNum, createItem(stringPart, imagePart));
		notifyDataChanged();
	}

	@Override
	public void delete(int elementNum) {
		items.remove(elementNum);
		// Rows after the deleted one move up. A deleted selected row leaves the selection to the
		// row that takes its place, or to the one before it if it was the last.
		int selected = adapter.getSelectIndex();
		// With 5 rows and row 3 selected, deleting row 1 moves the selection to 2. Deleting a
		// selected row 4 leaves 4 rows and selects 3. Deleting the only row, if selected, gives
		// -1.
		if (selected > elementNum || selected == items.size())
			adapter.setSelectItem(selected - 1);
		notifyDataChanged();
	}

	@Override
	public void deleteAll() {
		items.clear();
		// -1 means no selection, the same as the adapter's starting value.
		adapter.setSelectItem(-1);
		notifyDataChanged();
	}

	@Override
	public void set(int elementNum, String stringPart, Image imagePart) {
		items.set(elementNum, createItem(stringPart, imagePart));
		notifyDataChanged();
	}

	private Map<String, Object> createItem(String info, Image img) {
		// Null text is rejected, while a null image is allowed and gives a row without an icon.
		if (info == null)
			throw new NullPointerException("");

		Map<String, Object> listItem = new HashMap<String, Object>();
		listItem.put("img", img);
		listItem.put("info", info);

		return listItem;
	}

	@Override
	public boolean isSelected(int elementNum) {
		// Reads the ListView's checked state, not the adapter's index.
		return listView.isItemChecked(elementNum);
	}

	@Override
	public int getSelectedIndex() {

		// Returns the adapter's index, set by clicks, onStart and setSelectedIndex, or -1 when
		// none has been set. It is not derived from the checked states.
		return adapter.getSelectIndex();
	}

	@Override
	public int getSelectedFlags(boolean[] selectedArray_return) {
		// The array needs at least size() entries. With rows 0 and 2 of 3 checked, it is filled
		// with {true, false, true} and 2 is returned.
		int c = size();
		int selectedCount = 0;
		for (int i = 0; i < c; i++) {
			selectedArray_return[i] = isSelected(i);
			if (selectedArray_return[i])
				selectedCount++;
		}

		return selectedCount;
	}

	@Override
	public void setSelectedIndex(int elementNum, boolean selected) {
		listView.setItemChecked(elementNum, selected);
		if (selected)
			adapter.setSelectItem(elementNum);
	}
	
	@Override
	public void setSelectedFlags(boolean[] selectedArray) {
		int c = size();
		// Stops at the shorter of the list and the array, so rows beyond a short array keep their
		// state. The adapter's index is not touched here.
		for (int i = 0; i < c && i < selectedArray.length; i++) {
			listView.setItemChecked(i, selectedArray[i]);
		}
	}

	public int getListHeight() {
		return listView.getHeight();
	}

	public int getListWidth() {
		return listView.getWidth();
	}

	@Override
	public void setFont(int elementNum, Font font) {

	}

	public void setCommandListener(CommandListener listener) {
		// Changed under Display.sDisplayLock so it does not interleave with other code holding that lock.
		synchronized (Display.sDisplayLock) {
			this.commandListener = listener;

		}
	}

	/**
	 * The forwarder reads commandListener on every call, so a listener set later is still reached.
	 */
	CommandListener forwardingListener = new ListCommandForwarder(this);

	void fireSelect() {

		// The List given to setListScreen is passed as the displayable, and it is null until that
		// call.
		forwardingListener.commandAction(List.SELECT_COMMAND, listScreen);

	}
	
	
	@Override
	public int getFitPolicy() {
		return 0;
	}

	
	@Override
	public void setFitPolicy(int fitPolicy) {
		
	}


	/**
	 * A horizontal row that holds an image view followed by a text view.
	 */
	public final class ListItemView extends  LinearLayout {
		

	    /** The image view  */
		public ImageView item_ImageView;
	    /** The text view . */
		public TextView info_TextView;

	    /**
	     * Instantiates a new list item view.
	     */
	    public ListItemView() {

	    	
	    	super(MidpUtil.pApp);
	        
	        this.setOrientation(LinearLayout.HORIZONTAL);
	        

	        item_ImageView = new ImageView(MidpUtil.pApp);
	        item_ImageView.setId(4096);
	        this.addView(item_ImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	      
	        info_TextView = new TextView(MidpUtil.pApp);
	        info_TextView.setId(1);
	        this.addView(info_TextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

	    }
	}
	
	 /**
	  * Shares ListImpl's element list and draws each row as the layout's TextView, with the
	  * element's image as a left-side drawable. It also holds the single selected index and a
	  * one-time typeface override for one row.
	  */
	 public class MyAdapter extends ArrayAdapter<Map<String, Object>>{   

		   /** The list data. */
		   ArrayList<Map<String, Object>> items;//列表数据源
		   private  int fontIndex=-1;
		   private Typeface typeface;
		   /**
		    * Instantiates a new custom adapter.
		    *
		    * @param context the context
		    * @param textViewResourceId the text view resource identifier
		    * @param aData the list data
		    */
		   public MyAdapter(Context context, int textViewResourceId,  ArrayList<Map<String, Object>> aData) {
		      
			   super(context, textViewResourceId, aData);
		       items = aData;
		   }
		   
		   

		   @Override
		    public int getCount() {

		        return items.size();

		    }

		    @Override
		    public Map<String, Object> getItem(int position) {

		        return items.get(position);

		    }

		    @Override
		    public long getItemId(int position) {

		        // A row's id is simply its position.
		        return position;

		    }
		    
		    	/**
		    	 * -1 means no row has been clicked or selected yet.
		    	 */
		    	private int selectedIndex=-1;

		    	public int getSelectIndex(){
		    		return selectedIndex;
		    	}
		    	
		    	/**
		    	 * Only stores the index. onItemClick invalidates the views itself afterwards.
		    	 */
		    	public void setSelectItem(int pos){
		    		 	    		
		    		this.selectedIndex=pos;

		    	}
		    	

		    	
		    /**
		     * Sets the typeface to apply to row pos the next time it is drawn, and invalidates the
		     * list so that draw happens.
		     */
		    public void setIndexFontItem(int pos,Typeface typeface){
	    		this.typeface=typeface;
	    		this.fontIndex=pos;
	    		notifyDataSetInvalidated();
	    	}

		   @Override
		   public View getView(final int position, final View convertView, final ViewGroup parent) {

			   // super.getView inflates or reuses the layout passed to the constructor. Each of
			   // the three layouts used here has a TextView as its root, which the cast below
			   // relies on.
			   View rowView = super.getView(position, convertView, parent);

			   Image image=(Image)items.get(position).get("img");
			   
			   TextView textView = (TextView)rowView;

			   if(image!=null){
				   
				   Drawable drawable=new BitmapDrawable(image.mImage);
				   
				   // setCompoundDrawables draws a drawable only if it has bounds, so they are set
				   // here to the image's own pixel size.
				   drawable.setBounds(0, 0, image.getWidth(), image.getHeight());
				   textView.setCompoundDrawables(drawable, null, null, null);
			   
			   } else {
				   // A recycled row may still hold another element's icon.
				   textView.setCompoundDrawables(null, null, null, null);
			   }

			   
			   // Set after super.getView so the row shows the "info" text rather than the map's
			   // toString, which ArrayAdapter would put there.
			   textView.setText((String)items.get(position).get("info"));
			   
			   
			   // fontIndex is reset after the first match, so the typeface is applied on a single
			   // draw of that row.
			   if(position==fontIndex){

				 fontIndex=-1; 
				 textView.setTypeface(typeface);

			   }

			   return rowView;
			      
		       
		   }
		    	
		}

}
