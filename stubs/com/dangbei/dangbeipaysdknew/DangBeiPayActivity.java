/*
 * Stand-in for the DangBei pay SDK's payment activity. There is no DangBei payment service here,
 * so every payment it is started for ends as not paid: RESULT_CANCELED, no extras.
 */
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
