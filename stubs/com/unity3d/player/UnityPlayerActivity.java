package com.unity3d.player;

import android.app.Activity;

/** Stand-in for the Unity engine's activity, which MainActivity extends; it runs no engine. */
public class UnityPlayerActivity extends Activity {
}
