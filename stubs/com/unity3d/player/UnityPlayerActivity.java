// Stand-in for Unity's UnityPlayerActivity (the Unity engine is not rebuilt): a plain Activity
// that loads no native code; the lifecycle methods stay protected as Android declares them.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
