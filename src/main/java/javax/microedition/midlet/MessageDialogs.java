/*
 * Builds the user-facing quit dialog and long toasts, taking every label from UTF-8 byte arrays
 * chosen by a small integer id. MIDlet asks through checkQuitDialog, which goes through
 * Config.showQuitDialog and back into showQuitDialog here. Toasts use the static MIDlet instance
 * as their Android context, so that instance must exist before showToast runs.
 */
package javax.microedition.midlet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

class MessageDialogs {

    /**
     * Routes through Config rather than calling showQuitDialog directly, so Config decides which
     * dialog appears.
     */
    static boolean checkQuitDialog(MIDlet midlet) {
            return Config.showQuitDialog(midlet);
    }

    /**
     * Uses text id 0 for the title, id 1 for the message and id 2 for the positive button. Only
     * that button has a listener, and it ends the MIDlet through notifyDestroyed. show() does not
     * block, so true is returned as soon as the dialog is displayed, before the user picks
     * anything.
     */
    public static boolean showQuitDialog(final MIDlet midlet) {
        new AlertDialog.Builder(midlet)
                .setTitle(getText(0))
                .setPositiveButton(getText(2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        midlet.notifyDestroyed();
                    }
                })
                .setNegativeButton("", null)
                .setMessage(getText(1))
                .create()
                .show();
        return true;
    }
	
	/**
	 * Needs MIDlet's static instance as the Context. Callers such as Config post this onto the UI
	 * thread before calling it.
	 */
	public static void showToast(int id) {
        Toast.makeText(MIDlet.com_cjm$javax_microedition_midlet_instance, getText(id), Toast.LENGTH_LONG).show();
    }

    /**
     * Ids 1 to 5 select their own arrays, and any other id, including 0 or a negative, falls back
     * to textZero. Each call decodes a fresh String. If the runtime rejects the "utf8" charset
     * name, the exception is swallowed and the empty string is returned.
     */
    private static String getText(int id) {
        try {
            if (id == 2) {
                return new String(textTwo ,"utf8");
            } else if (id == 1) {
                return new String(textOne ,"utf8");
            } else if (id == 3) {
                return new String(textThree ,"utf8");
            } else if (id == 4) {
                return new String(textFour ,"utf8");
            } else if (id == 5) {
                return new String(textFive ,"utf8");
            }

            return new String(textZero ,"utf8");
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    /**
     * Raw UTF-8 bytes read only through getText, one array for each text id.
     */
    static final byte[] textZero = {-24,-80,-94,-24,-80,-94,-28,-67,-65,-25,-108,-88,33 };
    static final byte[] textOne = {-24,-65,-103,-26,-104,-81,-28,-72,-128,-28,-72,-86,-24,-73,-88,-27,-71,-77,-27,-113,-80,-25,-102,-124,65,80,73,-26,-114,-91,-27,-113,-93,-17,-68,-116,-27,-113,-81,-28,-69,-91,-27,-72,-82,-28,-67,-96,-27,-82,-98,-25,-114,-80,-27,-100,-88,65,110,100,114,111,105,100,47,79,80,104,111,110,101,-27,-71,-77,-27,-113,-80,-28,-67,-65,-25,-108,-88,-28,-68,-96,-25,-69,-97,-25,-102,-124,74,50,77,69,-26,-106,-71,-27,-68,-113,-27,-68,-128,-27,-113,-111,-28,-67,-96,-25,-102,-124,-27,-70,-108,-25,-108,-88,-17,-68,-116,-28,-70,-90,-27,-113,-81,-28,-69,-91,-25,-101,-76,-26,-114,-91,-27,-80,-122,74,50,77,69,-26,-70,-112,-25,-96,-127,-25,-88,-117,-27,-70,-113,-25,-68,-106,-24,-81,-111,-26,-120,-112,97,112,107,-25,-88,-117,-27,-70,-113,-17,-68,-116,-28,-71,-97,-27,-113,-81,-28,-69,-91,-23,-128,-102,-24,-65,-121,-27,-82,-125,43,74,50,109,101,84,111,65,110,100,114,111,105,100,84,111,111,108,-27,-73,-91,-27,-123,-73,-25,-101,-76,-26,-114,-91,-27,-80,-122,42,46,106,97,114,-24,-67,-84,-26,-115,-94,-28,-72,-70,42,46,97,112,107,-29,-128,-126,-25,-101,-82,-27,-119,-115,-26,-102,-126,-28,-72,-115,-26,-108,-81,-26,-116,-127,-24,-109,-99,-25,-119,-103,44,-27,-90,-126,-26,-100,-119,66,85,71,-17,-68,-116,-24,-81,-73,-24,-127,-108,-25,-77,-69,84,101,108,58,49,48,48,48,48,48,48,48,48,48,48,32,69,45,77,97,105,108,58,103,97,109,101,100,101,118,64,109,97,105,108,46,101,120,97,109,112,108,101,32,77,83,78,58,103,97,109,101,100,101,118,64,99,104,97,116,46,101,120,97,109,112,108,101 };
    static final byte[] textTwo = {-23,-128,-128,-27,-121,-70,-27,-70,-108,-25,-108,-88};
    static final byte[] textThree = {-25,-95,-82,-27,-82,-102};
    static final byte[] textFour = {84,104,97,110,107,115,44,115,117,112,112,111,114,116,32,69,77,97,105,108,58,103,97,109,101,100,101,118,64,109,97,105,108,46,101,120,97,109,112,108,101};
    static final byte[] textFive = {84,101,108,58,49,48,48,48,48,48,48,48,48,48,48};

}
