package javax.microedition.lcdui;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Vector;

import javax.microedition.MidpUtil;

/**
 * Dialog with a scrolling column of items above a command bar.
 */
class FormDialog  extends Dialog{
	private String i;
	public Vector<Command> e = new Vector<Command>();
	static LinearLayout.LayoutParams a = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 
			LinearLayout.LayoutParams.WRAP_CONTENT);
	LinearLayout c;
	LinearLayout d;
	CommandBar b;
	private int o;
	private ItemStateListener p;
	private int k = -1;
	private Item[] n;
	private Ticker j;
	final boolean f = true, g = true;
	CommandListener q, h = new FormCommandForwarder(this);
	private boolean l = true;
	private boolean m = true;

	public FormDialog(String title, Item[] items){
		super(MidpUtil.pApp, android.R.style.Theme_Light);
		setOwnerActivity(MidpUtil.pApp);
		c = new LinearLayout(MidpUtil.pApp);
		c.setOrientation(LinearLayout.VERTICAL);
		c.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		a(title);
		b = new CommandBar();b.build();
		// n must be set before setContentView, whose onContentChanged builds the items from it.
		this.n=items;
		ScrollView scroll = new ScrollView(MidpUtil.pApp);
		scroll.addView(c);
		d=new LinearLayout(MidpUtil.pApp);d.setOrientation(LinearLayout.VERTICAL);
		d.addView(scroll, Screen.LP_AUTO_FILL);
		d.addView(b.getView());
		setContentView(d);
	}

	public void a(ItemStateListener iListener) {
		synchronized (Display.a) {p=iListener;}
	}

	void a(Item item) {
		// Read once so a concurrent setter cannot null the listener after the check; exceptions go
		// to Display.a.
		ItemStateListener listener = p;
		if(listener == null || item == null)  return;
		try {
			synchronized(Display.b){ listener.itemStateChanged(item); }
		} catch (Throwable ex) { Display.a(ex);}
	}

	void a(Item[] items) {
		this.n=items;
		// items must not be null; the change shows at the next onContentChanged.
		o= this.n.length;
	}

	public void onContentChanged() {
		super.onContentChanged();
		// This also drops a ticker view added at index 0.
		c.removeAllViews();
		if(n!=null&&n.length>0) {
			for (Item item : n) {
				if (item != null) {
					item.buildUI();
					c.addView(item.getView(), new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		}
	}

	void a() {
		b.refresh();
	}

	public void a(Ticker ticker) {
		// The previous ticker's view is removed first; the new one goes on top.
		if(ticker!=null) {
			b();
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			c.addView(ticker.getView(),0,titleParams);
			this.j=ticker;
		} else b();
	}

	void b() {
		if(j!=null) c.removeView(j.getView());
	}

	public int c() {
		return c.getHeight();
	}

	public int d() {
		return c.getWidth();
	}

	public void a(String title) {
		this.i = title;
		setTitle(this.i);
	}

	void a(Vector<Command> commands) {
		this.e=commands;
		b.setCommands(this.e);
		a();
	}

	public void a(CommandListener l) {
		synchronized (Display.a) {q = l;}
	}
}
