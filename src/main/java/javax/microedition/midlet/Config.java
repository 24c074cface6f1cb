/*
 * Holds global build switches and an occasional support toast: each call to scheduleToast has a
 * 1-in-100 chance of posting that toast to the UI thread. Quit-dialog requests are passed straight
 * on to MessageDialogs.
 */
package javax.microedition.midlet;

import java.util.ArrayList;
import java.util.Random;

public final class Config {
    public static boolean isDebug = true;
    public static boolean isFree = true;

    private static ArrayList toastTriggered = new ArrayList();

    /**
     * Draws a number from 0 to 99, so the toast fires on roughly one call in a hundred. The
     * non-empty list blocks a second post while one is still pending. The list is cleared only
     * after the runnable has shown the toast.
     */
    public static void scheduleToast() {
        int s = new Random().nextInt(100);
        if (s==9 && toastTriggered.isEmpty()) {
            toastTriggered.add(s);
            MIDlet.com_cjm$javax_microedition_midlet_instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    MessageDialogs.showToast(4);
                    toastTriggered.clear();
                }
            });
        }
    }

    public static boolean showQuitDialog(MIDlet midlet) {
        return MessageDialogs.showQuitDialog(midlet);
    }
}
