/*
 * Stores the running Application in a static field on create; getInstance returns null until
 * Application.onCreate has run.
 */
package com.mivorio.dev623845.app672893;

import android.app.Application;

/**
 * The app's Application; keeps itself so that code without a Context can reach the app's
 * resources and services.
 */
public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
