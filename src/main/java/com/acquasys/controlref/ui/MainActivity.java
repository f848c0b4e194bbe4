/*
 * Shows the current profile's functions, with a profile spinner above them. The chosen profile id
 * is kept both in the field and in the "profile_id" preference. onResume reloads the spinner and
 * the list each time the screen comes back. Picking another profile in the spinner reloads just
 * the list. When no profile exists, the profile screen opens in single-add mode. The id it returns
 * becomes the current profile before the next resume reloads everything. The options menu opens
 * the other screens or switches to full screen, and Back leaves full screen before leaving the
 * screen. Static methods build the function and key dialogs and expose state to the listeners.
 */
package com.acquasys.controlref.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import app.db.BaseDbAdapter;
import app.listeners.DismissDialogListener;
import app.listeners.EmptyDialogListener;
import app.listeners.FunctionAddClickListener;
import app.listeners.FunctionDeleteClickListener;
import app.listeners.FunctionDialogShowListener;
import app.listeners.KeyCodeClickListener;
import app.listeners.KeyPickerListener;
import app.listeners.KeyTextClickListener;
import app.listeners.KeyTypeClickListener;
import app.listeners.MainItemClickListener;
import app.listeners.MainScrollListener;
import app.listeners.NoOpDialogListener;
import app.model.FunctionRecord;
import app.model.ProfileRecord;
import app.ui.folder.NamedValue;
import app.ui.ids.LayoutIds;
import app.widget.list.FunctionAdapter;
import app.widget.list.ProfileAdapter;

import com.acquasys.controlref.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the current profile's functions, with the profile selector above them.
 */
public class MainActivity extends Activity implements AdapterView.OnItemSelectedListener
{
	/**
	 * Request code for the profile screen. onActivityResult ignores results with any other code.
	 */
	public static final int REQUEST_PROFILE = 1;
	/**
	 * Item ids for the options menu, matched in onOptionsItemSelected.
	 */
	public static final int MENU_FULL_SCREEN = 1, MENU_PROFILES = 2, MENU_GROUPS = 3, MENU_SETTINGS = 4;

	private Spinner profileSpinner;
	private ListView listView;
	private View fab;
	private String[] deviceNames;
	private int profileId;
	private boolean fullScreen;

//-----------------------------------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		deviceNames = getResources().getStringArray(R.array.devices);
		// 0 when nothing is stored yet. loadFunctions then falls back to the first profile.
		profileId = PreferenceManager.getDefaultSharedPreferences(this).getInt("profile_id", 0);
		profileSpinner = findViewById(R.id.profile);
		listView = findViewById(R.id.list);
		fab = findViewById(R.id.add);
		profileSpinner.setOnItemSelectedListener(this);
		listView.setOnItemClickListener(new MainItemClickListener(this));
		listView.setOnScrollListener(new MainScrollListener(this));
		fab.setOnClickListener(new FunctionAddClickListener(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The other screens may have changed profiles, groups or the order.
		if (!isFinishing()) loadFunctions(this, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result with any other request code is not for this screen.
		if (requestCode != REQUEST_PROFILE) return;
		// Without a profile there is nothing to show.
		if (resultCode != RESULT_OK) finish();
		else selectProfile(data.getIntExtra(ProfileActivity.PROFILE_ID, 0));
	}

	private void selectProfile(int id)
	{
		profileId = id;
		// The choice is stored so the next launch opens the same profile.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("profile_id", id).apply();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The spinner reports each row's _id as the id. After loadFunctions has already selected a
		// profile and set the spinner to it, the matching id stops a second, redundant reload
		// here.
		if (id == profileId) return;
		selectProfile((int)id);
		loadFunctions(this, false);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

//-----------------------------------------------------------------------------------------------------------

	/**
	 * Lists the current profile's functions; reloadProfiles first reloads the profile selector,
	 * falling back to the first profile when the current one is gone, and asks for a first
	 * profile when there is none.
	 */
	public static void loadFunctions(MainActivity activity, boolean reloadProfiles)
	{
		if (reloadProfiles)
		{
			Cursor profiles = Program.dbAdapter.queryProfiles();
			if (profiles.getCount() == 0)
			{
				profiles.close();
				activity.startActivityForResult(new Intent(activity, ProfileActivity.class)
					.putExtra(ProfileActivity.SINGLE_ADD, true), REQUEST_PROFILE);
				return;
			}
			// Scans every row for the stored id. position stays 0 when it is missing, such as id 0
			// or a deleted profile. For ids 3, 5, 9 with profileId 5, position becomes 1.
			int position = 0;
			while (profiles.moveToNext())
				if (BaseDbAdapter.getIntColumn(profiles, "_id") == activity.profileId) position = profiles.getPosition();
			profiles.moveToPosition(position);
			// Storing the id of the row actually chosen replaces a stale stored id with the first
			// profile's id.
			activity.selectProfile(BaseDbAdapter.getIntColumn(profiles, "_id"));
			ProfileAdapter adapter = (ProfileAdapter)activity.profileSpinner.getAdapter();
			// The spinner adapter takes ownership of the profiles cursor; changeCursor closes the
			// one it held before.
			if (adapter != null) adapter.changeCursor(profiles);
			else
			{
				adapter = new ProfileAdapter(activity, LayoutIds.img_spinner_sel, profiles);
				adapter.setDropDownViewResource(LayoutIds.img_spinner_drop);
				activity.profileSpinner.setAdapter(adapter);
			}
			activity.profileSpinner.setSelection(position);
		}
		// Only the value "group" turns on group headers. A missing preference counts as "name".
		boolean sortByGroup = "group".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("sort_order", "name"));
		activity.listView.setAdapter(new FunctionAdapter(activity, Program.dbAdapter,
			Program.dbAdapter.queryFunctions(activity.profileId, sortByGroup), sortByGroup, activity.deviceNames));
	}

//-----------------------------------------------------------------------------------------------------------

	/**
	 * Opens the function dialog: id 0 adds a function to the current profile, any other id edits
	 * that function.
	 */
	public static void showFunctionDialog(MainActivity activity, int functionId)
	{
		View view = activity.getLayoutInflater().inflate(R.layout.function_dialog, null);
		EditText nameInput = view.findViewById(R.id.name);
		Spinner groupSpinner = view.findViewById(R.id.group);
		EditText[] keyInputs = {view.findViewById(R.id.key_1), view.findViewById(R.id.key_2), view.findViewById(R.id.key_3)};
		TextView[] labels = {view.findViewById(R.id.label_1), view.findViewById(R.id.label_2), view.findViewById(R.id.label_3)};

		// "none" with id 0 comes first, so a function without a group selects position 0.
		List<NamedValue> groups = new ArrayList<NamedValue>();
		groups.add(new NamedValue("none", 0));
		Cursor cursor = Program.dbAdapter.queryGroups();
		while (cursor.moveToNext())
			groups.add(new NamedValue(BaseDbAdapter.getStringColumn(cursor, "name"), BaseDbAdapter.getIntColumn(cursor, "_id")));
		cursor.close();
		ArrayAdapter<NamedValue> groupAdapter = new ArrayAdapter<NamedValue>(activity, android.R.layout.simple_spinner_item, groups);
		groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		groupSpinner.setAdapter(groupAdapter);

		// A key field for each device that the profile sets.
		ProfileRecord profile = Program.dbAdapter.getProfile(activity.profileId);
		// Device ids are 1-based positions in deviceNames. Id 0 means the profile leaves that slot
		// unset, and its label and key field are hidden.
		int[] devices = {profile.device1Id, profile.device2Id, profile.device3Id};
		for (int i = 0; i < devices.length; i++)
		{
			if (devices[i] == 0)
			{
				labels[i].setVisibility(View.GONE);
				keyInputs[i].setVisibility(View.GONE);
			}
			else labels[i].setText(activity.deviceNames[devices[i] - 1]);
		}
		keyInputs[0].setOnClickListener(new KeyCodeClickListener(activity, keyInputs[0], devices[0]));
		keyInputs[1].setOnClickListener(new KeyTextClickListener(activity, keyInputs[1], devices[1]));
		keyInputs[2].setOnClickListener(new KeyTypeClickListener(activity, keyInputs[2], devices[2]));

		FunctionRecord function = (functionId == 0) ? null : Program.dbAdapter.getFunction(functionId);
		if (function != null)
		{
			nameInput.setText(function.name);
			keyInputs[0].setText(function.firstKey);
			keyInputs[1].setText(function.secondKey);
			keyInputs[2].setText(function.thirdKey);
			// The spinner stays on "none" when the function's groupId matches no listed group.
			for (int i = 0; i < groups.size(); i++) if (groups.get(i).id == function.groupId) groupSpinner.setSelection(i);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle((functionId == 0) ? "Add Function" : "Edit Function")
			.setView(view).setPositiveButton("Save", new EmptyDialogListener(activity))
			.setNegativeButton("Cancel", new DismissDialogListener(activity));
		// Delete is offered only when editing an existing function.
		if (functionId != 0) builder.setNeutralButton("Delete", new FunctionDeleteClickListener(activity, functionId));
		AlertDialog dialog = builder.create();
		// The show listener gets the dialog, the group spinner and every input, and the Save
		// button itself has only an EmptyDialogListener.
		dialog.setOnShowListener(new FunctionDialogShowListener(activity, dialog, groupSpinner, functionId, nameInput,
			keyInputs[0], keyInputs[1], keyInputs[2]));
		dialog.show();
	}

//-----------------------------------------------------------------------------------------------------------

	/**
	 * Picks one of the device's key names into the field.
	 */
	public void showKeyPicker(EditText text, int deviceId)
	{
		// device_keys holds one array resource per device, in device order, so device id n reads
		// entry n - 1.
		TypedArray keyArrays = getResources().obtainTypedArray(R.array.device_keys);
		String[] names = getResources().getStringArray(keyArrays.getResourceId(deviceId - 1, 0));
		keyArrays.recycle();
		NumberPicker picker = new NumberPicker(this);
		picker.setMinValue(0);
		picker.setMaxValue(names.length - 1);
		picker.setDisplayedValues(names);
		// Starts on the current text's key. indexOf gives -1 when the text is not among the names,
		// and Math.max turns that into 0, the first key.
		picker.setValue(Math.max(0, Arrays.asList(names).indexOf(text.getText().toString())));
		new AlertDialog.Builder(this).setTitle(deviceNames[deviceId - 1]).setView(picker)
			.setPositiveButton("OK", new KeyPickerListener(this, text, names, picker))
			.setNegativeButton("Cancel", new NoOpDialogListener(this)).show();
	}

//-----------------------------------------------------------------------------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(Menu.NONE, MENU_FULL_SCREEN, Menu.NONE, "Full screen");
		menu.add(Menu.NONE, MENU_PROFILES, Menu.NONE, "Profiles");
		menu.add(Menu.NONE, MENU_GROUPS, Menu.NONE, "Groups");
		menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, "Settings");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case MENU_FULL_SCREEN: setFullScreen(true); return true;
			case MENU_PROFILES: startActivity(new Intent(this, ProfileActivity.class)); return true;
			case MENU_GROUPS: startActivity(new Intent(this, GroupActivity.class)); return true;
			case MENU_SETTINGS: startActivity(new Intent(this, SettingsActivity.class)); return true;
			default: return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first leaves full screen, and only a second press leaves the screen.
		if (fullScreen) setFullScreen(false);
		else super.onBackPressed();
	}

	private void setFullScreen(boolean on)
	{
		fullScreen = on;
		if (on)
		{
			getActionBar().hide();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			getActionBar().show();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// INVISIBLE hides the button but keeps its space in the layout.
		fab.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
	}

//-----------------------------------------------------------------------------------------------------------

	public static int getProfileId(MainActivity activity) { return activity.profileId; }

	public static ListView getListView(MainActivity activity) { return activity.listView; }

	public static View getFab(MainActivity activity) { return activity.fab; }

	public static boolean isFullScreen(MainActivity activity) { return activity.fullScreen; }
}
