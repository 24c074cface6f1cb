package javax.microedition.lcdui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Vector;

import javax.microedition.MidpUtil;
import javax.microedition.midlet.MIDlet;

/**
 * Command bar: the left button carries an EXIT command, the right one opens a context menu for the
 * other commands.
 */
class CommandBar {
	final static GradientDrawable a = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {0xFFFF0000,0xFFFFFF00});
	private Button h;
	private Button i;
	private LinearLayout d;
	private Command e;
	Vector<Command> f_2 = new Vector<Command>();
	Vector<Command> g = new Vector<Command>(3);
	protected View.OnCreateContextMenuListener b;
	protected MenuItem.OnMenuItemClickListener c;
	final static Command j = new Command("取消", Command.CANCEL, 0);
	private Handler k;

	public CommandBar(){
		b=new CommandMenuBuilder(this);
		c=new MenuItemClickListener(this);
	}

	/**
	 * Must run before the other methods, which all use d, h, i or k.
	 */
	void build() {
		d = new LinearLayout(MidpUtil.pApp);
		// k belongs to the thread that calls build(); when f() throws inside refresh(), it is retried there.
		k = new Handler(){
			public void handleMessage(Message msg) {
				CommandBar.this.f();
				super.handleMessage(msg);
			}
		};
		d.setOrientation(LinearLayout.HORIZONTAL);
		h = new Button(MidpUtil.pApp);
		i = new Button(MidpUtil.pApp);
		i.setCompoundDrawablePadding(0);
		h.setCompoundDrawablePadding(0);
		h.setPadding(h.getPaddingLeft(),0,h.getPaddingRight(),0);
		i.setPadding(i.getPaddingLeft(),0,i.getPaddingRight(),0);
		e();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT, 
		32, 1.0f);
		h.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		h.setHeight(32);
		d.addView(h, lp);
		i.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		i.setHeight(32);
		d.setBackgroundColor(Color.LTGRAY);
		d.addView(i, lp);
		h.setFocusable(false);i.setFocusable(false);
		d.setPadding(0, 0, 0, 0);
	}

	void setCommands(Vector<Command> commands) {
		// Null becomes an empty list: no screen commands.
		if(commands!=null) this.f_2 = (Vector<Command>)commands;
		else this.f_2 = new Vector<Command>();
		i.setEnabled(this.f_2.size()>0);
		refresh();
	}

	void a(Command[] menuCommands, Item item) {
		// A null array clears the item commands; null entries are dropped.
		if(menuCommands==null&&g.size()>0){
			g.clear();
			refresh();
			return;
		}
		g.clear();
		if(menuCommands!=null) {
			for (Command mcmd : menuCommands) {
				if(mcmd!=null) g.add(mcmd);
			}
		}
		refresh();
	}

	private void e() {
		i.setEnabled(false);
		i.setFocusable(false);
		i.setFocusableInTouchMode(false);
		h.setEnabled(false);
		h.setFocusable(false);
		h.setFocusableInTouchMode(false);
		h.setText("");
		i.setText("");
	}

	private void f() {
		e();
		boolean hasCommand=false;
		boolean hasSoft=false;
		for (Command cmd : f_2) {
			if(cmd!=null) {
				// With several EXIT commands the last one wins the left button, since each
				// overwrites its label and e.
				if (cmd.commandType == Command.EXIT) {
					h.setEnabled(true);
					h.setClickable(true);
					h.setText(cmd.getLabel());
					e = cmd;
					h.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							a(e);
						}
					});
					hasSoft=true;
				} else hasCommand=true;
			}
		}
		// The menu button is registered for a context menu only while it is enabled.
		if (hasCommand||g.size()>0) {
			i.setText("菜单");
			i.setEnabled(true);
			i.setClickable(true);
			a(i);
			i.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					i.showContextMenu();
					Display.getDisplay((MIDlet) MidpUtil.pApp).a((Displayable)null);
				}
			});
			i.setOnCreateContextMenuListener(b);
		} else {
			i.setEnabled(false);
			b(i);
		}
		if(hasSoft) a(h);
		else b(h);
	}

	void refresh() {
		// Also run with no screen commands, so removed ones are cleared and item commands show.
		try {
			f();
		} catch (Exception e) {
			k.sendEmptyMessage(1);
		}
	}

	/**
	 * An owner of any other type, or no owner, makes this a no-op.
	 */
	private void a(Command cmd){
		Object server = cmd.owner;
		if(null==server) return;
		if(server instanceof Item) {
			Item item=(Item)server;
			item.e.commandAction(cmd, (Item)server);//callback with (Command c, Item item)
		}else if(server instanceof Form) {
			Form form=(Form)server;
			form.a.h.commandAction(cmd,(Form)server);
		}else if(server instanceof List) {
			List listx=(List)server;
			listx.a.forwardingListener.commandAction(cmd, (List)server);
		}else if(server instanceof Alert) {
			Alert alertx=(Alert)server;
			alertx.a.internalListener.commandAction(cmd, (Alert)server);
		}else if(server instanceof TextBox) {
			TextBox textBoxx=(TextBox)server;
			textBoxx.b.internalListener.commandAction(cmd, (TextBox)server);
		}
		else if(server instanceof Canvas) ((Canvas)server).a.notifyCommand(cmd);
	}

	private void a(View mMorePopBtn) {
		MidpUtil.pApp.registerForContextMenu(mMorePopBtn);
	}

	private void b(View mMorePopBtn) {
		MidpUtil.pApp.unregisterForContextMenu(mMorePopBtn);
	}

	public View getView() {
		return d;
	}

	/**
	 * The cancel id is checked first, then screen commands before item commands, so on an id clash
	 * the screen command wins.
	 */
	void onMenuItemSelected(MenuItem item) {
		int id = item.getItemId();
		if(id==j.getId()) Display.getDisplay((MIDlet) MidpUtil.pApp).a(); 
		else {
			for (Command mcmd : f_2) {
				if(mcmd!=null&&mcmd.getId()==id&&null!=mcmd.owner) {
					a(mcmd);
					return;
				}
			}
			for (Command mcmd : g) {
				if(mcmd!=null&&mcmd.getId()==id&&null!=mcmd.owner) {
					a(mcmd);
					return;
				}
			}
		}
	}
}
