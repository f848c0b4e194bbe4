package com.acquasys.controlref.ui;

import android.app.Application;

import app.db.keymap.KeyMapDbAdapter;

/**
 * The application: opens the database once for every screen and listener.
 */
public class Program extends Application
{
	public static KeyMapDbAdapter dbAdapter;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Application.onCreate runs before any activity's onCreate, so every screen can use
		// dbAdapter at once.
		dbAdapter = new KeyMapDbAdapter(this);
	}
}
