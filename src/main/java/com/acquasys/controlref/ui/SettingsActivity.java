/*
 * Shows the preferences from its XML resource. It keeps the sort order entry's summary up to date
 * and reacts to any changed preference. The change listener is registered in onCreate and removed
 * in onDestroy, so it only lives as long as the screen.
 */
package com.acquasys.controlref.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import app.listeners.ListPreferenceSummaryListener;
import app.listeners.RestartAppRunnable;

import com.acquasys.controlref.R;

/**
 * The settings screen: the main list's order. A change restarts the app.
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		ListPreference order = (ListPreference)findPreference("sort_order");
		ListPreferenceSummaryListener summaryListener = new ListPreferenceSummaryListener();
		order.setOnPreferenceChangeListener(summaryListener);
		// Runs the summary listener once with the stored value, so the summary is filled in before
		// the first change.
		summaryListener.onPreferenceChange(order, order.getValue());
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy()
	{
		// Unregisters the same listener that onCreate registered, so the preferences no longer
		// call a destroyed screen.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
	{
		// RestartAppRunnable sleeps before it restarts, so it runs off the UI thread.
		new Thread(new RestartAppRunnable(this)).start();
	}
}
