/*
 * Shows a MIDP text box as an Android dialog: a vertical container holds a TextField set up for
 * text box use, a command bar below it and an optional ticker above. The text, caret, size and
 * constraint methods pass straight through to that TextField, so its rules on length and content
 * apply. Callers supply commands through setCommands and the listener through setCommandListener.
 */
package javax.microedition.lcdui;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Vector;

import javax.microedition.MidpUtil;

class TextBoxDialog extends Dialog {
	private String title;
	LinearLayout container;
	private TextField textField;
	private Ticker ticker;

	public Vector<Command> commands = new Vector<Command>();
	CommandBar commandBar;
	CommandListener commandListener;
	CommandListener  internalListener = new ScreenCommandForwarder(this);
	
	public TextBoxDialog(String title, String text, int maxSize, int constraints) {
		super(MidpUtil.pApp);
		
		container = new LinearLayout(MidpUtil.pApp);
		container.setOrientation(LinearLayout.VERTICAL);

		// No label is given; the dialog title set below names the box.
		textField = new TextField(null, text, maxSize, constraints);
		textField.initForTextBox(); // textField for Textbox
		LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		container.addView(textField.getView(), lp);

		setDialogTitle(title);
		// The command bar is added to the container after this call and still shows, because the
		// container itself is the content view.
		setContentView(container);
		
		commandBar = new CommandBar();
		commandBar.build();
		LinearLayout.LayoutParams lpV = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
		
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
	
	public String getText() {
		return textField.getString();
	}

	public void setText(String text) {
		textField.setString(text);
	}

	public int getChars(char[] data) {
		return textField.getChars(data);
	}

	public void insertText(String text, int position) {
		textField.insert(text, position);
	}
	
	public void insertChars(char[] data, int offset, int length, int position) {
		textField.insert(data, offset, length, position);
	}

	public int getMaxSize() {
		return textField.getMaxSize();
	}

	/**
	 * Returns the TextField's result; under MIDP that is the maximum size actually set, which can
	 * be smaller than asked.
	 */
	public int setMaxSize(int maxSize) {
		return textField.setMaxSize(maxSize);
	}

	public int getLength() {
		return textField.size();
	}
	
	/**
	 * Returns caret position.
	 */
	public int getCaretPosition() {
		return textField.getCaretPosition();
	}
	
	public void setConstraints(int constraints) {
		textField.setConstraints(constraints);
	}

	public int getConstraints() {
		return textField.getConstraints();
	}
	
	public void setInitialInputMode(String characterSubset) {
		textField.setInitialInputMode(characterSubset);
	}
	
	public void setDialogTitle(String title) {
		this.title = title;
		super.setTitle(title);
	}
	
	public void setTicker(Ticker ticker) {
		if (ticker != null) {
			// Removes the previous ticker's view before adding this one at index 0, above the text
			// field.
			removeTicker();
			ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(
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
	
	/**
	 * Both sizes read 0 until the container has been laid out.
	 */
	public int getContainerHeight() {
		return container.getHeight();
	}

	public int getContainerWidth () {
		return container.getWidth();
	}

	/**
	 * Written under Display.sDisplayLock, like the alert and canvas listeners.
	 */
	public void setCommandListener(CommandListener l) {
		synchronized(Display.sDisplayLock){
			this.commandListener = l;
		}
	}
}
