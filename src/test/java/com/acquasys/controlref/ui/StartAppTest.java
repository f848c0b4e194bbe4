/*
 * Starts MainActivity with the launch intent the package manager gives for the app. On an empty
 * database that activity starts ProfileActivity with SINGLE_ADD set. The test builds that activity
 * from the captured intent, saves a profile in its editor and delivers the result back before
 * restarting the main screen. The print helpers write each visible text view to standard output,
 * indented two spaces per level of view group.
 */
package com.acquasys.controlref.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.ids.ViewIds;

import com.acquasys.controlref.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: launches the manifest's launcher activity, as the README's start command does,
 * adds the first profile
 * through the profiles screen that it opens and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest
{
	@Test
	public void newDatabaseAsksForAFirstProfileAndShowsIt()
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		MainActivity main = controller.get();
		print("main screen", main.getWindow().getDecorView());
		// With no profiles, the main screen at once starts the profiles screen with SINGLE_ADD
		// true.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertTrue(next.getBooleanExtra(ProfileActivity.SINGLE_ADD, false));
		// The main screen is paused and stopped, as when the profiles screen covers it.
		controller.pause().stop();

		// In SINGLE_ADD mode the editor is already open after setup, so Ui.dialog() returns it
		// without a click.
		ProfileActivity profiles = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
		AlertDialog editor = Ui.dialog();
		((EditText)editor.findViewById(R.id.name)).setText("Shooter");
		((Spinner)editor.findViewById(R.id.device_1)).setSelection(1);
		Ui.idle();
		print("profile editor", editor.getWindow().getDecorView());
		Ui.press(DialogInterface.BUTTON_POSITIVE);
		// In this mode a successful save also finishes the profiles screen.
		assertTrue(profiles.isFinishing());

		// The result goes back to the main screen before restart, which then loads the selector
		// with the one new profile.
		shadowOf(main).receiveResult(next, Activity.RESULT_OK, shadowOf(profiles).getResultIntent());
		controller.restart().start().resume();
		Ui.idle();
		print("main screen", main.getWindow().getDecorView());
		Spinner selector = main.findViewById(R.id.profile);
		assertEquals(1, selector.getCount());
		assertEquals("Shooter", ((TextView)selector.getSelectedView().findViewById(ViewIds.name)).getText().toString());
		assertEquals(Program.dbAdapter.getProfile(MainActivity.getProfileId(main)).name, "Shooter");
	}

	static void print(String title, View view)
	{
		System.out.println("== " + title);
		print(view, "");
	}

	static void print(View view, String indent)
	{
		// Views that are not VISIBLE are skipped together with their children. Text views print
		// their class name and text, and view groups recurse into each child.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView)view).getText());
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			print(((ViewGroup)view).getChildAt(i), indent + "  ");
	}
}
