/*
 * Singleton that shows text as a short Android toast placed near the top of the screen. show
 * stores the view and text in instance fields and starts an AsyncTask whose background step only
 * returns a number, so that onPostExecute runs the toast code. The static toast is created once
 * and then reused with setText.
 */
package cn.com.galdetor.main;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.galdetor.view.root.BaseView;

public class ToastUtils {
    public static ToastUtils instance;
    public Context context;

    static Toast toast;
    public BaseView bv;

    public String text;

    public static ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void show(BaseView bv, String text) {

        this.bv = bv;
        this.text = text;
        // The text is read when onPostExecute runs, so a second show call before then replaces the
        // text of the first.
        new ShowToastTask().execute();
    }

    private class ShowToastTask extends AsyncTask<String, Void, Integer> {

        @Override
        protected Integer doInBackground(String... k) {
            return 20;
        }

        @Override
        protected void onPostExecute(Integer k) {

            if (toast != null) {
                toast.setText(text);
            } else {
                toast = Toast.makeText(bv.getMain().getMidlet().getApplicationContext(), text, Toast.LENGTH_SHORT);
            }
            WindowManager wm = (WindowManager) bv.getMain().getMidlet().getApplicationContext()
            		.getSystemService(Context.WINDOW_SERVICE); 
            int height = wm.getDefaultDisplay().getHeight();
            // Places the toast a third of the display height below the top; for example, height
            // 720 gives an offset of 240.
            toast.setGravity(Gravity.TOP, 0, height/3);
            toast.show();
        }
    }

}
