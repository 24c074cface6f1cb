package javax.microedition.lcdui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import javax.microedition.MidpUtil;

/**
 * An editable text, in a Form or alone in a TextBox.
 */
public class TextField extends Item {
	public static final int ANY = 0;
	public static final int EMAILADDR = 1;
	public static final int NUMERIC = 2;
	public static final int PHONENUMBER = 3;
	public static final int URL = 4;
	public static final int DECIMAL = 5;
	public static final int PASSWORD = 0x10000;
	public static final int UNEDITABLE = 0x20000;
	public static final int CONSTRAINT_MASK = 0xFFFF;

	/**
	 * The keyboard for each constraint, ANY to DECIMAL.
	 */
	private static final int[] INPUT_TYPES = {
			InputType.TYPE_CLASS_TEXT,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_PHONE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL };

	private final EditText edit;
	private int maxSize;
	private int constraints;

	/**
	 * Set while the program changes the text, which the ItemStateListener is not told of.
	 */
	private boolean setting;

	public TextField(String label, String text, int maxSize, int constraints) {
		super(label);
		edit = new EditText(MidpUtil.pApp);
		setMaxSize(maxSize);
		setConstraints(constraints);
		setString(text);
		edit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				if (!setting) {
					notifyStateChanged();
				}
			}
		});
	}

	/**
	 * In a TextBox the field is the edit box alone.
	 */
	void initForTextBox() {
		view = edit;
	}

	void buildUI() {
		if (view == null) {
			view = labelled(edit);
		}
	}

	public String getString() {
		return edit.getText().toString();
	}

	public void setString(String text) {
		setting = true;
		edit.setText(text == null ? "" : text);
		setting = false;
	}

	public int getChars(char[] data) {
		String text = getString();
		text.getChars(0, text.length(), data, 0);
		return text.length();
	}

	/**
	 * A position out of the text goes to its nearer end.
	 */
	public void insert(String src, int position) {
		setting = true;
		edit.getText().insert(Math.max(0, Math.min(position, size())), src);
		setting = false;
	}

	public void insert(char[] data, int offset, int length, int position) {
		insert(new String(data, offset, length), position);
	}

	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * Text past the new size is cut off.
	 */
	public int setMaxSize(int maxSize) {
		this.maxSize = maxSize;
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxSize) });
		if (size() > maxSize) {
			setting = true;
			edit.getText().delete(maxSize, size());
			setting = false;
		}
		return maxSize;
	}

	public int size() {
		return edit.length();
	}

	public int getCaretPosition() {
		return edit.getSelectionEnd();
	}

	public void setConstraints(int constraints) {
		this.constraints = constraints;
		int kind = constraints & CONSTRAINT_MASK;
		int type = kind < INPUT_TYPES.length ? INPUT_TYPES[kind] : InputType.TYPE_CLASS_TEXT;
		if ((constraints & PASSWORD) != 0) {
			type = (type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
					? type | InputType.TYPE_NUMBER_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		}
		edit.setInputType(type);
		edit.setEnabled((constraints & UNEDITABLE) == 0);
	}

	public int getConstraints() {
		return constraints;
	}

	/**
	 * Android's keyboards take no character-subset hint: the keyboard keeps its own mode.
	 */
	public void setInitialInputMode(String characterSubset) {
	}
}
