package com.unity3d.player;

import android.util.Log;

/** Stand-in for the Unity engine: it logs what the game object would receive. */
public class UnityPlayer {
	/**
	 * Unity would deliver this to the named object; here it is only logged, in the
	 * object.method(message) form the tests match.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.v("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
