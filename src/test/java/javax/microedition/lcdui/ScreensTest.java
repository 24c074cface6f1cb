/*
 * Drives lcdui screens inside a Robolectric-hosted MIDlet and checks what reaches their listeners.
 * Each test builds a Displayable, shows it through show, and then works the Android views beneath
 * it with clicks, key events, touches or date changes. Listener callbacks append strings to got,
 * which is compared as a whole. The type and choose helpers act as a user at the keyboard and at
 * the command menu; ScreensExample reuses them.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Parcel;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.microedition.MidpTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(MidpTestRunner.class)
public class ScreensTest {
	/**
	 * Its lifecycle methods do nothing; the MIDlet only serves as the activity behind the Display
	 * each test uses.
	 */
	public static class Host extends MIDlet {
		protected void startApp() {
		}

		protected void pauseApp() {
		}

		protected void destroyApp(boolean unconditional) {
		}
	}

	private Host midlet;
	private Display display;
	/**
	 * Listener records in call order. JUnit makes a new instance for each test, so every test
	 * starts with this empty.
	 */
	private final ArrayList<String> got = new ArrayList<String>();

	@Before
	public void start() {
		// setup takes the activity through its creation and resume before the Display is fetched
		// for it.
		midlet = Robolectric.buildActivity(Host.class).setup().get();
		display = Display.getDisplay(midlet);
	}

	private void show(Displayable d) {
		display.setCurrent(d);
		// Idling runs whatever setCurrent queued on the main looper before the caller touches the
		// screen's views.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Thirty rows, so row 25 is scrolled out of sight.
	 */
	private List list(int kind) {
		String[] rows = new String[30];
		for (int n = 0; n < rows.length; n++) {
			rows[n] = "row " + n;
		}
		final List list = new List("list", kind, rows, null);
		list.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				// The array is sized to the list, so indexes 2 and 25 exist for its 30 rows.
				boolean[] flags = new boolean[list.size()];
				int count = list.getSelectedFlags(flags);
				// Each record is: came as SELECT_COMMAND, came from this list, selected index,
				// selected count, then flags[2] and flags[25] run together.
				got.add((c == List.SELECT_COMMAND) + " " + (d == list) + " " + list.getSelectedIndex() + " "
						+ count + " " + flags[2] + flags[25]);
			}
		});
		show(list);
		return list;
	}

	@Test
	public void choosingFromEachKindOfListReachesItsListener() {
		// Per the first expected record, an implicit list reports index 25 but a count of 0 and no
		// flags set.
		list(Choice.IMPLICIT).a.listView.performItemClick(null, 25, 25);
		list(Choice.EXCLUSIVE).a.listView.performItemClick(null, 25, 25);
		List multiple = list(Choice.MULTIPLE);
		ListView rows = multiple.a.listView;
		// In a MULTIPLE list each click adds to the selection. After rows 2 and 25 the count is 2
		// and both flags are true, while the index is the row last clicked.
		rows.performItemClick(null, 2, 2);
		rows.performItemClick(null, 25, 25);
		assertEquals("[true true 25 0 falsefalse, true true 25 1 falsetrue, true true 2 1 truefalse, "
				+ "true true 25 2 truetrue]", got.toString());
		// An all-false array clears every selection.
		multiple.setSelectedFlags(new boolean[30]);
		assertFalse(multiple.isSelected(25));
	}

	@Test
	public void theSelectedIndexFollowsSetSelectedIndexAndDeletes() {
		List exclusive = list(Choice.EXCLUSIVE);
		// An EXCLUSIVE list starts with row 0 selected.
		assertEquals(0, exclusive.getSelectedIndex());
		exclusive.setSelectedIndex(5, true);
		assertEquals(5, exclusive.getSelectedIndex());
		List implicit = list(Choice.IMPLICIT);
		implicit.a.listView.performItemClick(null, 25, 25);
		// Deleting row 2, above the selected row 25, shifts the selection down to 24. deleteAll
		// then leaves none, reported as -1.
		implicit.delete(2);
		assertEquals(24, implicit.getSelectedIndex());
		implicit.deleteAll();
		assertEquals(-1, implicit.getSelectedIndex());
	}

	@Test
	public void aReusedRowViewOfARowWithoutAnImageShowsNoIcon() {
		Image icon = Image.createRGBImage(new int[4], 2, 2, true);
		List list = new List("list", Choice.IMPLICIT, new String[] { "a", "b" }, new Image[] { icon, null });
		ListView parent = list.a.listView;
		// The list's own adapter and a RowAdapter built over the same items must both pass the
		// same checks.
		for (ArrayAdapter<?> adapter : new ArrayAdapter<?>[] { list.a.adapter,
				new RowAdapter(midlet, android.R.layout.simple_list_item_1, list.a.items) }) {
			TextView row = (TextView) adapter.getView(0, null, parent);
			assertNotNull(row.getCompoundDrawables()[0]);
			// Row 1 has no image, so reusing row 0's view for it must return that same view with
			// its left drawable cleared. Drop-down views follow the same rule.
			assertSame(row, adapter.getView(1, row, parent));
			assertNull(row.getCompoundDrawables()[0]);
			adapter.getDropDownView(0, row, parent);
			adapter.getDropDownView(1, row, parent);
			assertNull(row.getCompoundDrawables()[0]);
		}
	}

	@Test
	public void textTypedInATextBoxComesBackFromGetString() {
		TextBox box = new TextBox("box", "ab", 4, TextField.ANY);
		show(box);
		// The box holds at most 4 characters, so only "cd" of "cde" fits after "ab".
		type(box.b, "cde");
		assertEquals("abcd", box.getString());
	}

	/**
	 * Types the text on the keyboard into the dialog's focused view.
	 */
	static void type(android.app.Dialog dialog, String text) {
		// The virtual keyboard map turns each character into its key events, and the dialog passes
		// them on to its focused view.
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
			dialog.dispatchKeyEvent(key);
		}
	}

	@Test
	public void anAlertWithATimeoutGoesOnToTheScreenBeforeIt() {
		List before = new List("before", Choice.IMPLICIT);
		show(before);
		Alert alert = new Alert("alert", "text", null, null);
		alert.setTimeout(500);
		// the time counts from when the alert shows
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		show(alert);
		assertTrue(alert.a.isShowing());
		assertFalse(before.a.isShowing());
		// Here 600 ms have passed since setTimeout, yet 200 ms after showing the alert is still
		// up, so the countdown started at show. 300 ms more passes the 500 ms, and the previous
		// screen comes back.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(alert.a.isShowing());
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertFalse(alert.a.isShowing());
		assertSame(before, display.getCurrent());
		assertTrue(before.a.isShowing());
	}

	@Test
	public void anAlertKeepsItsCommandBarWhenItGetsAGauge() {
		Alert alert = new Alert("alert", "text", null, null);
		alert.addCommand(new Command("Stop", Command.STOP, 1));
		// Adding the gauge must not move the command bar out of the alert's container.
		alert.setIndicator(new Gauge(null, false, 10, 5));
		assertSame(alert.a.container, alert.a.commandBar.getView().getParent());
	}

	@Test
	public void aFormsItemChangeReachesItsItemStateListener() {
		Form form = new Form("form");
		final DateField date = new DateField("date", DateField.DATE);
		form.append(new TextField("name", "", 10, TextField.ANY));
		form.append(date);
		form.setItemStateListener(new ItemStateListener() {
			public void itemStateChanged(Item item) {
				Calendar c = Calendar.getInstance();
				c.setTime(date.getDate());
				got.add((item == date) + " " + c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH));
			}
		});
		show(form);
		// DatePicker and Calendar both count months from zero, so 1 is February, and the 29th
		// exists in 2020. Only this date change fires the listener; the untouched text field adds
		// nothing.
		ViewGroup pickers = (ViewGroup) ((ViewGroup) date.getView()).getChildAt(1);
		((DatePicker) pickers.getChildAt(0)).updateDate(2020, 1, 29);
		assertEquals("[true 2020-1]", got.toString());
	}

	/**
	 * Opens the menu of the command bar's view and clicks the command, as a user does.
	 */
	static void choose(View bar, String label) {
		((ViewGroup) bar).getChildAt(1).performClick();
		// Clicking the bar's second child opens the command menu, and idling lets that dialog
		// appear so it is the latest dialog.
		ShadowLooper.idleMainLooper();
		ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int n = 0; n < menu.getCount(); n++) {
			if (menu.getAdapter().getItem(n).toString().equals(label)) {
				// Items are matched by their text; a label that matches none clicks nothing.
				menu.performItemClick(null, n, n);
			}
		}
		// Idling again runs the work the click queued, before the caller checks got.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aCommandChosenFromTheMenuReachesTheListenerOfItsOwner() {
		final Form form = new Form("form");
		final TextField field = new TextField("name", "", 10, TextField.ANY);
		form.append(field);
		field.addCommand(new Command("Clear", Command.ITEM, 1));
		field.setItemCommandListener(new ItemCommandListener() {
			public void commandAction(Command c, Item item) {
				got.add(c.getLabel() + " " + (item == field));
			}
		});
		form.addCommand(new Command("Save", Command.SCREEN, 1));
		form.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				got.add(c.getLabel() + " " + (d == form));
			}
		});
		show(form);
		((ViewGroup) field.getView()).getChildAt(1).requestFocus();
		// The field is focused first, so its ITEM command Clear joins the menu. Save must reach
		// the Form's listener, and Clear the field's ItemCommandListener.
		choose(form.dialog.commandBar.getView(), "Save");
		choose(form.dialog.commandBar.getView(), "Clear");
		assertEquals("[Save true, Clear true]", got.toString());
	}

	@Test
	public void removingTheScreenCommandsClearsTheBarAndLeavesTheItemCommands() {
		Form form = new Form("form");
		final TextField field = new TextField("name", "", 10, TextField.ANY);
		form.append(field);
		field.addCommand(new Command("Clear", Command.ITEM, 1));
		field.setItemCommandListener(new ItemCommandListener() {
			public void commandAction(Command c, Item item) {
				got.add(c.getLabel());
			}
		});
		Command exit = new Command("Exit", Command.EXIT, 1);
		form.addCommand(exit);
		show(form);
		// The only screen command is removed after the bar was built, so the bar must update: its
		// first child ends up disabled.
		form.removeCommand(exit);
		ViewGroup bar = (ViewGroup) form.dialog.commandBar.getView();
		assertFalse(bar.getChildAt(0).isEnabled());
		((ViewGroup) field.getView()).getChildAt(1).requestFocus();
		// With the field focused, the menu still offers Clear, which reaches its item listener.
		choose(bar, "Clear");
		assertEquals("[Clear]", got.toString());
	}

	@Test
	public void aCanvasNotFullScreenTakesKeysFromItsKeypadAndCommandsFromItsBar() {
		final Canvas canvas = new Canvas() {
			protected void paint(Graphics g) {
			}

			protected void keyPressed(int keyCode) {
				got.add("pressed " + keyCode);
			}

			protected void keyReleased(int keyCode) {
				got.add("released " + keyCode);
			}
		};
		canvas.addCommand(new Command("Stop", Command.STOP, 1));
		canvas.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				got.add(c.getLabel() + " " + (d == canvas));
			}
		});
		show(canvas);
		// Without full-screen mode the canvas sits in a column whose second child holds the keypad
		// and whose third child is the command bar.
		ViewGroup column = (ViewGroup) canvas.a.getParent();
		// The sixth view in the keypad's first row is the key that must deliver 53, the MIDP code
		// for the 5 key.
		View five = ((ViewGroup) ((ViewGroup) column.getChildAt(1)).getChildAt(0)).getChildAt(5);
		// A down touch and an up touch on the key must give one keyPressed and one keyReleased.
		five.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		five.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		choose(column.getChildAt(2), "Stop");
		assertEquals("[pressed 53, released 53, Stop true]", got.toString());
	}

	@Test
	public void aTickersStateSurvivesASaveAndRestore() {
		Ticker ticker = new Ticker("news");
		List list = new List("list", Choice.IMPLICIT);
		list.setTicker(ticker);
		show(list);
		// Setting scrolling to false makes it visible whether the restored view got its value from
		// the saved state.
		ticker.view.scrolling = false;
		TickerView.SavedState saved = (TickerView.SavedState) ticker.view.onSaveInstanceState();
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		// Writing left the parcel's position at its end, so it is rewound before reading.
		parcel.setDataPosition(0);
		TickerView.SavedState restored = TickerView.SavedState.CREATOR.createFromParcel(parcel);
		TickerView view = new TickerView(midlet);
		view.setTickerText("news");
		// A fresh view with the same text receives the restored state. Its step must match
		// exactly, hence the zero delta.
		view.onRestoreInstanceState(restored);
		assertFalse(view.scrolling);
		assertEquals(saved.step, restored.step, 0);
	}

	@Test
	public void aPointerDragAndReleaseReachTheCanvas() {
		Canvas canvas = new Canvas() {
			protected void paint(Graphics g) {
			}

			protected void pointerPressed(int x, int y) {
				got.add("pressed");
			}

			protected void pointerDragged(int x, int y) {
				got.add("dragged");
			}

			protected void pointerReleased(int x, int y) {
				got.add("released");
			}
		};
		// The canvas is made full screen and then touched through the decor view, so the events
		// take the window's normal dispatch path.
		canvas.setFullScreenMode(true);
		show(canvas);
		drag(midlet.getWindow().getDecorView(), canvas.a);
		assertEquals("[pressed, dragged, released]", got.toString());
	}

	/**
	 * A touch pressed, moved and released inside the view, dispatched from the window's root.
	 */
	private static void drag(View root, View view) {
		int[] at = new int[2];
		// The touch point is 5 px right of and below the view's top-left in window coordinates.
		// All three events share down and event times of zero.
		view.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
		}
	}

	/**
	 * A 100 by 50 custom item that paints nothing.
	 */
	static abstract class BlankItem extends CustomItem {
		/**
		 * The 100 by 50 preferred content size leaves room for drag's touch point 5 px inside.
		 */
		BlankItem() {
			super("custom");
		}

		protected int getPrefContentWidth(int height) {
			return 100;
		}

		protected int getPrefContentHeight(int width) {
			return 50;
		}

		protected void paint(Graphics g, int w, int h) {
		}
	}

	@Test
	public void aPointerDragAndReleaseReachACustomItem() {
		CustomItem item = new BlankItem() {
			protected void pointerPressed(int x, int y) {
				got.add("pressed");
			}

			protected void pointerDragged(int x, int y) {
				got.add("dragged");
			}

			protected void pointerReleased(int x, int y) {
				got.add("released");
			}
		};
		Form form = new Form("form");
		form.append(item);
		show(form);
		// The form shows in a dialog, so the touch is sent from that dialog's window to the item's
		// drawing view, child 0 of its container.
		drag(form.dialog.getWindow().getDecorView(), item.container.getChildAt(0));
		assertEquals("[pressed, dragged, released]", got.toString());
	}

	@Test
	public void aCustomItemGetsRepeatsAndLeavesTheBackKeyAlone() {
		CustomItem item = new BlankItem() {
			protected void keyRepeated(int keyCode) {
				got.add("repeated " + keyCode);
			}

			protected boolean traverse(int dir, int w, int h, int[] rect) {
				// Returning true tells the form that the item handles traversal itself.
				return true;
			}
		};
		Form form = new Form("form");
		form.append(item);
		show(form);
		View view = item.container.getChildAt(0);
		// The last argument is a repeat count of 1, so the down key counts as a repeat and reaches
		// keyRepeated as 6. onKeyDown returning true shows it was consumed.
		assertTrue(view.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(0, 500, KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DPAD_DOWN, 1)));
		// The back key must come back unhandled by the item.
		assertFalse(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("[repeated 6]", got.toString());
	}
}
