package com.acquasys.controlref.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches the manifest's launcher activity, as the README's start command does,
 * and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest
{
	@Test
	public void launcherOpensMainScreenAndAsksForAFirstProfile()
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		print(main);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(ProfileActivity.SINGLE_ADD, false));
		print(Robolectric.buildActivity(ProfileActivity.class, next).setup().get());
	}

	static void print(Activity activity)
	{
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ")");
		print(activity.getWindow().getDecorView(), "");
	}

	static void print(View view, String indent)
	{
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView)view).getText());
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			print(((ViewGroup)view).getChildAt(i), indent + "  ");
	}
}
