/*
 * Exercises the main function list under Robolectric. A @Before method creates two profiles, and
 * each test starts MainActivity on that data. Tests drive the profile spinner, the add button,
 * list rows, dialogs and menu items, then check the rendered rows and the Function table. The
 * chosen profile and the "sort_order" preference are saved state the activity reads again when it
 * starts or when loadFunctions runs, so tests change them before the step that reloads. idle()
 * follows spinner selections and clicks so the queued listener callbacks have run before the
 * asserts.
 */
package com.acquasys.controlref.ui;

import static com.acquasys.controlref.ui.Ui.dialog;
import static com.acquasys.controlref.ui.Ui.function;
import static com.acquasys.controlref.ui.Ui.idle;
import static com.acquasys.controlref.ui.Ui.press;
import static com.acquasys.controlref.ui.Ui.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import app.ui.ids.ViewIds;
import app.widget.list.FunctionAdapter;

import com.acquasys.controlref.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Ids of the two profiles made in profiles(); tests pass them to function() and compare them
	 * with getProfileId.
	 */
	int keyboardPad, mouse;

	@Before
	public void profiles()
	{
		keyboardPad = profile("Racer", 1, 0, 3).id;
		mouse = profile("Painter", 2, 0, 0).id;
	}

	MainActivity start() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }

	ListView list(MainActivity activity) { return MainActivity.getListView(activity); }

	/**
	 * Builds a fresh row view with getView(position, null, list) instead of reading a laid-out
	 * child. This works for any position and reflects the adapter's current data even before
	 * layout.
	 */
	String rowText(MainActivity activity, int position, int textId)
	{
		ListView list = list(activity);
		return ((TextView)list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
	}

	/**
	 * Counts rows straight from the table, so the check does not depend on what the list shows;
	 * the cursor is closed after counting.
	 */
	int countFunctions()
	{
		Cursor cursor = Program.dbAdapter.database.rawQuery("SELECT _id FROM Function", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void profileSelectorShowsEveryProfileAndRemembersTheChoice()
	{
		MainActivity activity = start();
		Spinner spinner = activity.findViewById(R.id.profile);
		assertEquals(2, spinner.getCount());
		// Sorted by name: Painter first, which is shown when nothing was chosen yet.
		assertEquals(mouse, MainActivity.getProfileId(activity));
		View selected = spinner.getSelectedView();
		assertEquals("Painter", ((TextView)selected.findViewById(ViewIds.name)).getText().toString());
		assertNotNull(((android.widget.ImageView)selected.findViewById(ViewIds.icon)).getDrawable());

		// The function belongs to the second profile and is added after start, so "Fire" at row 0
		// shows that switching the spinner reloads the list.
		function("Fire", keyboardPad, 0, "F", null, null);
		// Position 1 is Racer, since the spinner sorts profiles by name.
		spinner.setSelection(1);
		idle();
		assertEquals(keyboardPad, MainActivity.getProfileId(activity));
		assertEquals("Fire", rowText(activity, 0, android.R.id.text1));
		// A second, separate activity also opens on Racer, which shows the choice is saved rather
		// than held by the first instance.
		assertEquals(keyboardPad, MainActivity.getProfileId(start()));

		// Once the remembered profile is deleted directly in the table, the next start falls back
		// to Painter, the first by name.
		Program.dbAdapter.database.delete("Profile", "_id = " + keyboardPad, null);
		assertEquals(mouse, MainActivity.getProfileId(start()));
	}

	@Test
	public void listShowsKeysBesideDeviceNamesAndGroupHeaders()
	{
		app.model.GroupRecord moves = new app.model.GroupRecord();
		moves.name = "Moves";
		Program.dbAdapter.insertGroup(moves);
		// Jump has keys in the first and third slots and belongs to Moves; Brake has only a first
		// key and no group.
		int jump = function("Jump", keyboardPad, moves.id, "Space", null, "A").id;
		int brake = function("Brake", keyboardPad, 0, "S", null, null).id;
		MainActivity activity = start();
		Spinner spinner = activity.findViewById(R.id.profile);
		spinner.setSelection(1);
		idle();
		// Brake sorts before Jump by name. Row 1's second line pairs each set key with its device
		// label, three spaces apart, and leaves out the empty middle slot.
		assertEquals("Brake", rowText(activity, 0, android.R.id.text1));
		assertEquals("Keyboard: Space   Gamepad: A", rowText(activity, 1, android.R.id.text2));
		assertEquals(jump, list(activity).getAdapter().getItemId(1));

		// commit() writes at once, so the following loadFunctions already reads the "group" order.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("sort_order", "group").commit();
		MainActivity.loadFunctions(activity, false);
		FunctionAdapter adapter = (FunctionAdapter)list(activity).getAdapter();
		// Two headers plus two functions: "No group" at 0 with Brake at 1, then "Moves" at 2 with
		// Jump at 3. headerPositions is keyed by those header positions.
		assertEquals(4, adapter.getCount());
		assertEquals(java.util.Set.of(0, 2), adapter.headerPositions.keySet());
		assertEquals("No group", rowText(activity, 0, android.R.id.text1));
		assertEquals(brake, adapter.getItemId(1));
		assertEquals("Moves", rowText(activity, 2, android.R.id.text1));
		assertEquals(jump, adapter.getItemId(3));
		// A header opens nothing.
		AlertDialog before = dialog();
		// Clicking header position 2 with id -1 must open no dialog, so dialog() still returns the
		// same object as before.
		list(activity).performItemClick(null, 2, -1);
		idle();
		assertSame(before, dialog());
	}

	@Test
	public void addKeepsTheDialogOpenForTheNextFunctionAndRefusesIncompleteOnes()
	{
		MainActivity activity = start();
		Spinner spinner = activity.findViewById(R.id.profile);
		spinner.setSelection(1);
		idle();
		MainActivity.getFab(activity).performClick();
		idle();
		AlertDialog dialog = dialog();
		EditText name = dialog.findViewById(R.id.name);
		EditText key1 = dialog.findViewById(R.id.key_1);
		// Racer sets devices 1 and 3, so the second key field is hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.key_2).getVisibility());
		assertEquals("Gamepad", ((TextView)dialog.findViewById(R.id.label_3)).getText().toString());

		// The name is checked before the keys: a key without a name shows the name message, and a
		// name without a key shows the key message. Neither attempt stores a row.
		key1.setText("W");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Enter the function name.", ShadowToast.getTextOfLatestToast());
		name.setText("Forward");
		key1.setText("");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("At least one key must be defined.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, countFunctions());

		// A valid add keeps the dialog open and clears its fields for the next entry, while the
		// list already shows the new row.
		key1.setText("W");
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(dialog.isShowing());
		assertEquals("", name.getText().toString());
		assertEquals("", key1.getText().toString());
		assertEquals(1, list(activity).getAdapter().getCount());
		assertEquals("Forward", rowText(activity, 0, android.R.id.text1));
		// The row points at the selected profile, and with no group chosen group_id is stored as
		// SQL NULL.
		Cursor cursor = Program.dbAdapter.database.rawQuery("SELECT profile_id, group_id FROM Function", null);
		cursor.moveToFirst();
		assertEquals(keyboardPad, cursor.getInt(0));
		assertTrue(cursor.isNull(1));
		cursor.close();
	}

	@Test
	public void editClosesTheDialogAndDeleteAsksFirst()
	{
		app.model.GroupRecord moves = new app.model.GroupRecord();
		moves.name = "Moves";
		Program.dbAdapter.insertGroup(moves);
		int jump = function("Jump", mouse, 0, "Left button", null, null).id;
		MainActivity activity = start();
		// Clicking with Jump's id opens the edit dialog filled from the stored function.
		list(activity).performItemClick(null, 0, jump);
		idle();
		AlertDialog dialog = dialog();
		EditText name = dialog.findViewById(R.id.name);
		assertEquals("Jump", name.getText().toString());
		assertEquals("Left button", ((EditText)dialog.findViewById(R.id.key_1)).getText().toString());
		name.setText("Leap");
		((Spinner)dialog.findViewById(R.id.group)).setSelection(1);
		// Saving an edit closes the dialog, unlike adding. Group spinner position 1 turns out to
		// be Moves, as the stored groupId shows.
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals("Leap", Program.dbAdapter.getFunction(jump).name);
		assertEquals(moves.id, Program.dbAdapter.getFunction(jump).groupId);
		assertEquals("Leap", rowText(activity, 0, android.R.id.text1));

		list(activity).performItemClick(null, 0, jump);
		idle();
		// Neutral only asks for confirmation, so the row is still there until positive is pressed
		// in the second dialog.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(1, countFunctions());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, countFunctions());
		assertEquals(0, list(activity).getAdapter().getCount());
	}

	@Test
	public void keyPickerWritesTheChosenKeyName()
	{
		MainActivity activity = start();
		// Id 0 opens the dialog for a new function.
		MainActivity.showFunctionDialog(activity, 0);
		EditText key1 = dialog().findViewById(R.id.key_1);
		// Clicking the key field opens a picker of key names instead of typing; index 0 is "Left
		// button" and index 1 "Right button".
		key1.performClick();
		idle();
		NumberPicker picker = Ui.find(dialog().getWindow().getDecorView(), NumberPicker.class);
		assertEquals("Left button", picker.getDisplayedValues()[0]);
		picker.setValue(1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Right button", key1.getText().toString());

		key1.performClick();
		idle();
		// Reopening starts the picker at the field's current key. Negative then leaves the field
		// unchanged even after the picker moved to index 2.
		assertEquals(1, Ui.find(dialog().getWindow().getDecorView(), NumberPicker.class).getValue());
		Ui.find(dialog().getWindow().getDecorView(), NumberPicker.class).setValue(2);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Right button", key1.getText().toString());
	}

	@Test
	public void fullScreenHidesTheBarAndTheAddButtonUntilBack()
	{
		MainActivity activity = start();
		// Full screen hides the action bar and the add button. A back press, down then up, leaves
		// full screen without finishing the activity.
		activity.onOptionsItemSelected(new RoboMenuItem(MainActivity.MENU_FULL_SCREEN));
		assertTrue(MainActivity.isFullScreen(activity));
		assertFalse(activity.getActionBar().isShowing());
		assertEquals(View.INVISIBLE, MainActivity.getFab(activity).getVisibility());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertFalse(MainActivity.isFullScreen(activity));
		assertTrue(activity.getActionBar().isShowing());
		assertEquals(View.VISIBLE, MainActivity.getFab(activity).getVisibility());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void menuOpensTheOtherScreensAndTheListFollowsOnReturn()
	{
		// The controller is kept so the activity can be stopped and restarted later in this test.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.onOptionsItemSelected(new RoboMenuItem(MainActivity.MENU_PROFILES));
		// getNextStartedActivity removes the intent it returns, so each menu item is checked
		// against its own started activity.
		assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(new RoboMenuItem(MainActivity.MENU_GROUPS));
		assertEquals(GroupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(new RoboMenuItem(MainActivity.MENU_SETTINGS));
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A function inserted while the activity is stopped shows up after restart, so the list is
		// reloaded when the activity comes back.
		controller.pause().stop();
		function("Paint", mouse, 0, "Left button", null, null);
		controller.restart().start().resume();
		assertEquals("Paint", rowText(activity, 0, android.R.id.text1));
	}
}
