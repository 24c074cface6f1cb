/*
 * Runs on the Handler's thread and turns posted messages into screen changes on the owning MIDlet.
 * The message's what field picks the screen kind and obj carries the screen object. Each case
 * hands that object to a MIDlet method that shows it.
 */
package javax.microedition.midlet;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

class UiMessageHandler extends Handler {

    final MIDlet midlet;

    UiMessageHandler(MIDlet m) {
        midlet = m;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Config.isDebug) Log.i("UI", "handleMessage:" + msg.obj);
        // Codes: 1 shows a raw View, 2 a Form, 3 an Alert, 4 a TextBox and 5 a List. obj must
        // match its code, or the cast throws ClassCastException. Other codes are ignored apart
        // from the base call.
        switch (msg.what) {
            case 1: {
                midlet.setContentView((View)msg.obj);
            } break;
            case 4: {
                midlet.callUiTextBox((TextBox) msg.obj);
            } break;
            case 2: {
                midlet.callUiForm((Form) msg.obj);
            } break;
            case 3: {
                midlet.callUiAlert((Alert) msg.obj);
            } break;
            case 5: {
                midlet.callUiList((List) msg.obj);
            } break;
        }
        // Lets the base Handler run its default processing after the dispatch.
        super.handleMessage(msg);
    }

}
