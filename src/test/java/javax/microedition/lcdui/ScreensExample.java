/*
 * Plays an example MIDlet screen by screen and prints what its listeners receive. Order's
 * commandAction picks the next screen from the Displayable that sent the command. The List builds
 * a Form titled with the chosen fruit, the Form's Next builds a TextBox, and the TextBox's Done
 * shows an Alert that returns to the List. The main test acts as a user through it, idling the
 * main looper so queued UI work runs between steps.
 */
package javax.microedition.lcdui;

import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.concurrent.TimeUnit;

import javax.microedition.MidpTestRunner;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * An example MIDlet on the screens: a List to pick from, a Form with a text field and a date
 * field, a TextBox, and an Alert that times out to the next screen. It prints what each listener
 * receives while a user goes through it.
 * Run: mvn -B -q test -Dtest=ScreensExample (not a test: surefire's default run leaves it out).
 */
@RunWith(MidpTestRunner.class)
public class ScreensExample {

	public static class Order extends MIDlet implements CommandListener, ItemStateListener {
		final Display display = Display.getDisplay(this);
		final Command next = new Command("Next", Command.SCREEN, 1);
		final Command done = new Command("Done", Command.OK, 1);
		List fruit;
		Form form;
		TextField name;
		DateField date;
		TextBox note;

		protected void startApp() {
			fruit = new List("Fruit", Choice.IMPLICIT, new String[] { "Apple", "Pear", "Plum" }, null);
			fruit.setCommandListener(this);
			display.setCurrent(fruit);
		}

		protected void pauseApp() {
		}

		protected void destroyApp(boolean unconditional) {
		}

		public void commandAction(Command c, Displayable d) {
			System.out.println("  CommandListener got " + (c == List.SELECT_COMMAND ? "SELECT_COMMAND" : c.getLabel())
					+ " from " + d.getClass().getSimpleName());
			// Each screen is built and wired only when reached, so form, name, date and note stay
			// null until then.
			if (d == fruit) {
				form = new Form(fruit.getString(fruit.getSelectedIndex()));
				name = new TextField("Name", "", 20, TextField.ANY);
				date = new DateField("Delivery", DateField.DATE);
				form.append(name);
				form.append(date);
				form.addCommand(next);
				form.setCommandListener(this);
				form.setItemStateListener(this);
				display.setCurrent(form);
			} else if (d == form) {
				note = new TextBox("Note", "", 40, TextField.ANY);
				note.addCommand(done);
				note.setCommandListener(this);
				display.setCurrent(note);
			} else if (d == note) {
				Alert alert = new Alert("Thanks", name.getString() + ": " + note.getString(), null, null);
				alert.setTimeout(1500);
				display.setCurrent(alert, fruit);
			}
		}

		/**
		 * Any item other than the name field is taken to be the date field, the only other item on
		 * the form.
		 */
		public void itemStateChanged(Item item) {
			System.out.println("  ItemStateListener got " + (item == name ? "Name \"" + name.getString() + "\""
					: String.format("Delivery %tF", date.getDate())));
		}
	}

	@Test
	public void main() {
		Order order = Robolectric.buildActivity(Order.class).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("the user picks Pear");
		// Row 1 of the list is Pear.
		order.fruit.a.listView.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		System.out.println("the user types a name and picks a day");
		((ViewGroup) order.name.getView()).getChildAt(1).requestFocus();
		ScreensTest.type(order.form.dialog, "Ann");
		// DatePicker months count from zero, so updateDate(2030, 4, 17) sets 17 May 2030 and fires
		// itemStateChanged.
		ViewGroup pickers = (ViewGroup) ((ViewGroup) order.date.getView()).getChildAt(1);
		((DatePicker) pickers.getChildAt(0)).updateDate(2030, 4, 17);
		System.out.println("the user chooses Next from the menu");
		ScreensTest.choose(order.form.dialog.commandBar.getView(), "Next");
		System.out.println("the user types a note and chooses Done");
		ScreensTest.type(order.note.b, "ring twice");
		ScreensTest.choose(order.note.b.commandBar.getView(), "Done");
		System.out.println("the alert shows: " + order.display.getCurrent().getClass().getSimpleName());
		// Advancing by the alert's 1500 ms timeout lets it close and hand the display to fruit,
		// the screen passed to setCurrent along with it.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		System.out.println("1.5 s later the display shows: " + order.display.getCurrent().getClass().getSimpleName()
				+ " (showing: " + order.fruit.a.isShowing() + ")");
	}
}
