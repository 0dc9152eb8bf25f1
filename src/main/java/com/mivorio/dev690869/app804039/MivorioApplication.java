/*
 * Application subclass that stores its context in a static field once onCreate runs.
 */
package com.mivorio.dev690869.app804039;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own, such as
 * FileAssetProvider's error messages and the device checks read at class load.
 */
public class MivorioApplication extends Application {

	private static Context appContext;

	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		// Returns null until Application.onCreate has run, so nothing may read it earlier, for
		// example from a static initialiser that runs before then.
		return appContext;
	}
}
