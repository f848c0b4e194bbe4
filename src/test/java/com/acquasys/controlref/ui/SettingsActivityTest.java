/*
 * Checks the sort order preference and what it sets off under Robolectric. choose() taps the
 * preference and then an entry in its dialog. After that the summary names the entry, a newly
 * started MainActivity groups its list under headers, and the app schedules an alarm for itself
 * and kills its process.
 */
package com.acquasys.controlref.ui;

import static com.acquasys.controlref.ui.Ui.function;
import static com.acquasys.controlref.ui.Ui.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Process;
import android.preference.ListPreference;

import app.widget.list.FunctionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	@Test
	public void choosingGroupOrderShowsItAndTheMainListFollows()
	{
		int racer = profile("Racer", 1, 0, 0).id;
		function("Brake", racer, 0, "S", null, null);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The summary starts as "Name"; entry 1 is "Group".
		ListPreference order = (ListPreference)settings.findPreference("sort_order");
		assertEquals("Name", order.getSummary());
		choose(settings, 1);
		assertEquals("Group", order.getSummary());

		// A new MainActivity reads the saved order, so position 0 is the "No group" header and
		// Brake follows at 1.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FunctionAdapter adapter = (FunctionAdapter)MainActivity.getListView(main).getAdapter();
		assertEquals("No group", adapter.headerPositions.get(0));
		assertEquals("Brake", adapter.functions.get(1).name);
	}

	/**
	 * Taps the order preference, then the entry at that position in its dialog.
	 */
	static void choose(SettingsActivity settings, int entry)
	{
		// Ui.idle() after each click lets the dialog open and the change listener run before the
		// next step.
		settings.getListView().performItemClick(null, 0, 0);
		Ui.idle();
		Ui.dialog().getListView().performItemClick(null, entry, entry);
		Ui.idle();
	}

	@Test
	public void aChangeRestartsTheApp() throws InterruptedException
	{
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		choose(settings, 1);
		// The kill comes later, so the loop waits up to 300 times 10 ms. The scheduled alarm's
		// pending intent must then point back at SettingsActivity.
		for (int i = 0; i < 300 && !ShadowProcess.wasKilled(Process.myPid()); i++) Thread.sleep(10);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		AlarmManager alarms = (AlarmManager)settings.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(SettingsActivity.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
