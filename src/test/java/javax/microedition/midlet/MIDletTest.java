/*
 * Checks how MIDlet lifecycle calls follow the activity, and how MIDlet loads resources from the
 * assets.
 */
package javax.microedition.midlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.microedition.MidpTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(MidpTestRunner.class)
public class MIDletTest {

	public static class CountingMidlet extends MIDlet {
		int started;
		int paused;

		@Override
		protected void startApp() {
			started++;
		}

		@Override
		protected void pauseApp() {
			paused++;
		}

		@Override
		protected void destroyApp(boolean unconditional) {
		}
	}

	@Test
	public void startsOncePausesWithTheActivityAndFinishesOnNotifyDestroyed() {
		ActivityController<CountingMidlet> c = Robolectric.buildActivity(CountingMidlet.class).setup();
		// setup calls startApp once. Two pause and resume cycles add two pauseApp calls but no
		// further startApp.
		c.pause().resume().pause().resume();
		CountingMidlet m = c.get();
		assertEquals(1, m.started);
		assertEquals(2, m.paused);
		m.notifyDestroyed();
		// notifyDestroyed must finish the activity.
		assertTrue(m.isFinishing());
	}

	@Test
	public void resourcesComeFromTheAssetsWithOrWithoutALeadingSlash() throws IOException {
		Robolectric.buildActivity(CountingMidlet.class).setup();
		byte[] slash = MIDlet.getResourceAsStream("/data/heros.txt").readAllBytes();
		assertTrue(slash.length > 0);
		// The leading slash is optional, since both paths give the same bytes. A missing file
		// gives null rather than an exception.
		assertArrayEquals(slash, MIDlet.getResourceAsStream("data/heros.txt").readAllBytes());
		assertNull(MIDlet.getResourceAsStream("/data/absent.txt"));
	}
}
