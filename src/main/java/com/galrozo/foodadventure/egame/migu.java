/*
 * Application subclass that loads the native library megjb at startup.
 */
package com.galrozo.foodadventure.egame;

import android.app.Application;

public class migu extends Application {
	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}

}
