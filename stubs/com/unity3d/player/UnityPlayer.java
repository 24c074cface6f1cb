// Stand-in for Unity's UnityPlayer (the Unity engine is not rebuilt): UnitySendMessage hands the
// message to whatever plays Unity's part, set in {@link #unity}.
package com.unity3d.player;

public class UnityPlayer {

    public interface Unity {
        void onMessage(String gameObject, String methodName, String message);
    }

    public static Unity unity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        if (unity != null) {
            unity.onMessage(gameObject, methodName, message);
        }
    }
}
