package com.acquasys.controlref.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.model.FunctionRecord;
import app.model.ProfileRecord;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests do as a user would: run the UI thread's queue, press a button of the dialog on
 * top; and the rows they start from.
 */
final class Ui
{
	/**
	 * Runs only tasks already due; delayed posts stay queued.
	 */
	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	static AlertDialog dialog() { return (AlertDialog)ShadowAlertDialog.getLatestDialog(); }

	static void press(int button)
	{
		dialog().getButton(button).performClick();
		// Runs whatever the click posted to the UI thread (dismissal, listeners) before the test
		// looks at the result.
		idle();
	}

	/**
	 * The first view of that class in the tree under root.
	 */
	static <T extends View> T find(View root, Class<T> type)
	{
		// Depth-first and pre-order: root itself is checked before its children, and an earlier
		// child's subtree wins over later ones. Gives null when nothing under root matches.
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)root).getChildCount(); i++)
			{
				T found = find(((ViewGroup)root).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	/**
	 * Writes straight to the database, bypassing the UI.
	 */
	static ProfileRecord profile(String name, int device1, int device2, int device3)
	{
		ProfileRecord profile = new ProfileRecord();
		profile.name = name;
		profile.device1Id = device1;
		profile.device2Id = device2;
		profile.device3Id = device3;
		Program.dbAdapter.insertProfile(profile);
		return profile;
	}

	static FunctionRecord function(String name, int profileId, int groupId, String key1, String key2, String key3)
	{
		FunctionRecord function = new FunctionRecord();
		function.name = name;
		function.profileId = profileId;
		function.groupId = groupId;
		function.firstKey = key1;
		function.secondKey = key2;
		function.thirdKey = key3;
		Program.dbAdapter.insertFunction(function);
		return function;
	}
}
