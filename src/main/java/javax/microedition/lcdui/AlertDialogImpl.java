/*
 * Presents a MIDP alert as an Android AlertDialog with a title, a message, an optional icon and a
 * vertical container for a button bar, a gauge, a ticker and a command bar. Closing goes through
 * AlertHandler: show() and showWithDelay post a message naming this dialog, and handling it
 * dismisses the dialog and makes the next displayable current. The timeout, the command listener
 * and the image fields are written under Display.sDisplayLock. AlertCommandListener reads
 * commandListener to choose between forwarding a command and closing the alert.
 */
package javax.microedition.lcdui;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.Vector;

import javax.microedition.MidpUtil;

class AlertDialogImpl extends AlertDialog {
	private String title;
	/**
	 * Null means any command closes the alert instead of being forwarded.
	 */
	CommandListener commandListener;
	private Ticker ticker;
	private Displayable displayable;
	private Image image;
	private String message;

	private Gauge gauge;
	private AlertType alertType;
	private int timeout;
	private Image sourceImage;
	private Alert alert;
	/**
	 * A command that is this exact instance is reported to the listener as
	 * Displayable.DISMISS_COMMAND.
	 */
	final static Command okCommand = 
		// AlertDialog CommandAdapter Command
		new Command("OK", Command.OK, 0);
	
	public Vector<Command> commands = new Vector<Command>();
	
	LinearLayout container;
	CommandBar commandBar;
	
	/**
	 * Hides the alert after the timeout
	 */
	Handler handler = new AlertHandler(this);
	
	CommandListener  internalListener = new AlertCommandListener(this);
	
	
	public AlertDialogImpl(String title, String alertText, Image alertImage, AlertType alertType, Alert alert) {
		super(MidpUtil.pApp);
		this.alert = alert;

		setDialogTitle(title);

		if (alertImage!=null && alertImage.mImage!=null)
			setIcon(new BitmapDrawable(alertImage.mImage));
		this.setMessageText(alertText);

		// prepare the layout
		container = new LinearLayout(MidpUtil.pApp);
		container.setOrientation(LinearLayout.VERTICAL);
		setView(container);
		
		synchronized (Display.sDisplayLock) {
			// Alerts stay up for 2000 ms until setTimeout changes this.
			timeout = 2000;
			message = alertText;
			this.alertType = alertType;
			applyImage(alertImage);
		}
		
		commandBar = new CommandBar();
		commandBar.build();
		LinearLayout.LayoutParams lpV = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout buttonBar = new LinearLayout(MidpUtil.pApp);
		// The view order is button bar, then command bar; setGauge inserts before the command bar,
		// while setTicker and a FOREVER timeout add views at index 0.
		container.addView(buttonBar,Screen.LP_AUTO_FILL);

		container.addView(commandBar.getView(), lpV);
	}

	void setCommands(Vector<Command> commands) {
		this.commands = commands;
		commandBar.setCommands(commands);
		refreshCommandBar();
	}

	void refreshCommandBar() {
		commandBar.refresh();
	}
	
	

	@Override
	public void show() {
		// A FOREVER alert queues no close and stays up until a command or the OK button closes it;
		// with timeout 2000 it closes 2000 ms after show().
		if (timeout!=Alert.FOREVER){
			// Hide after timeout
			Message ms = Message.obtain();
			ms.obj = this;
			handler.sendMessageDelayed(ms,timeout);
		}
		super.show();
	}

	public void setTimeout(int time) {
		// Zero and negative times are rejected unless they equal Alert.FOREVER.
		if (time<=0 && time!=Alert.FOREVER)
			throw new IllegalArgumentException();
		
		synchronized (Display.sDisplayLock) {
			timeout = time;
		}
		
		// showing button "ok"
		if (time==Alert.FOREVER){
			ImageButton ok = new ImageButton(getContext());
			ok.setImageResource(android.R.drawable.btn_dialog);
			
			LinearLayout.LayoutParams lpBut = new 
				LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
			// Index 0 puts the button above every view already in the container.
			container.addView(ok, 0, lpBut);
			container.setGravity(Gravity.CENTER_HORIZONTAL);

			ok.setOnClickListener(new View.OnClickListener() {
				@Override
		        public void onClick(View view) {
		            showWithDelay(false);
		        }
		    });
		}else if (isShowing()){
			// show() queues the close of an alert not yet showing; a showing one starts its time again.
			handler.removeMessages(0, this);
			showWithDelay(true);
		}
	}

	public void setMessageText(String msg) {
		message = msg;
		setMessage(msg);
	}

	public void setImage(Image pImage){
		synchronized (Display.sDisplayLock) {
			applyImage(pImage);
		}
		
		if (pImage!=null && pImage.mImage!=null)
			setIcon(new BitmapDrawable(pImage.mImage));

		onContentChanged();
	}

	public void setGauge(Gauge gauge) {
		// Only the previous gauge's view is removed; the command bar and any ticker stay.
		if (this.gauge != null)
			container.removeView(this.gauge.getView());
		this.gauge = gauge;

		if (gauge != null) {
			this.gauge.buildUI();
			ViewGroup.LayoutParams layout = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			container.setGravity(Gravity.CENTER_HORIZONTAL);
			container.addView(gauge.getView(), container.indexOfChild(commandBar.getView()), layout);
		}
	}
	
	public Gauge getGauge () {
		return gauge;
	}

	/**
	 * The message keeps what 0 and carries this dialog as obj, the pair setTimeout passes to
	 * removeMessages; true waits the current timeout, false closes on the handler's next turn.
	 */
	void showWithDelay (boolean delay) {
		Message ms = Message.obtain();
		ms.obj = this;
		if (delay)
			handler.sendMessageDelayed(ms,timeout);
		else
			handler.sendMessage(ms);
	}

	public void setCommandListener(CommandListener l) {
		synchronized (Display.sDisplayLock) {
			commandListener = l;
		}
	}

	/**
	 * A mutable image is stored as the result of Image.createImage, with the original kept in
	 * sourceImage; a null or immutable one is stored as is and sourceImage is cleared.
	 */
	void applyImage (Image pImage) {
		if (pImage!=null && pImage.isMutable()) {
			image = Image.createImage(pImage);
			sourceImage = pImage;
		} else {
			image = pImage;
			sourceImage = null;
		}
	}

	/**
	 * Reports the container's laid-out size, which is 0 before layout has run.
	 */
	public int getContentHeight() {
		return container.getHeight();
	}
	
	public int getContentWidth () {
		return container.getWidth();
	}

	public void setTicker(Ticker ticker) {
		if (ticker != null) {
			// Drops the previous ticker's view so the new one alone sits at the top.
			removeTicker();
			ViewGroup.LayoutParams layout = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);

			container.addView(ticker.getView(), 0, layout);
			this.ticker = ticker;
		} else {
			removeTicker();
		}
	}

	void removeTicker() {
		if (this.ticker != null) {
			container.removeView(this.ticker.getView());
		}
	}

	public void setDialogTitle(String title) {
		this.title = title;
		super.setTitle(title);
	}
	/**
	 * AlertHandler reads this after closing; a null argument becomes an empty-titled Form so there
	 * is a screen to switch to.
	 */
	void setNextDisplayable(Displayable next) {
		if (next != null) {
			displayable = next;
		} else {
			// If the next displayable is null, fall back
			// to an empty form
			displayable = new Form("");
		}
	}

	Displayable getNextDisplayable() {
		return displayable;
	}
}
