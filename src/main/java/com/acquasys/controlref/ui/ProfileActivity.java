/*
 * Lists the profiles and edits them in a dialog. In the dialog, three device spinners pick from
 * "none" plus the device catalogue, and an image button shows the profile's picture. The
 * imageButton field always points at the button of the most recently opened editor. setImagePath
 * keeps the image path in that button's tag. The image button's listener gets the name field. A
 * result with REQUEST_IMAGE carries an image URL; it is downloaded into the app's private "images"
 * directory, and the new file is put on the open editor's button. In single-add mode the editor
 * opens at once. finishWithProfile then returns the saved profile's id to the caller.
 */
package com.acquasys.controlref.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;

import app.listeners.ProfileAddClickListener;
import app.listeners.ProfileCancelListener;
import app.listeners.ProfileDeleteClickListener;
import app.listeners.ProfileSaveListener;
import app.listeners.ProfileSearchClickListener;
import app.model.ProfileRecord;
import app.ui.DialogHelper;
import app.ui.folder.NamedValue;
import app.ui.ids.LayoutIds;
import app.widget.list.ProfileAdapter;

import com.acquasys.controlref.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The profiles screen: lists the profiles and edits them in a dialog. Started with SINGLE_ADD, it
 * hands the first saved profile's id back as its result and closes.
 */
public class ProfileActivity extends Activity
{
	/**
	 * SINGLE_ADD is the intent extra that asks for one new profile. PROFILE_ID is the result extra
	 * that carries its id back.
	 */
	public static final String SINGLE_ADD = "single_add", PROFILE_ID = "profile_id";
	public static final int REQUEST_IMAGE = 2;

	private ListView listView;
	private ImageButton imageButton;

//-----------------------------------------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_screen);
		listView = findViewById(R.id.list);
		// Same adapter as the main screen's spinner, so each row shows the profile's image and
		// name.
		listView.setAdapter(new ProfileAdapter(this, LayoutIds.img_spinner_drop, Program.dbAdapter.queryProfiles()));
		// The list's id is the cursor's _id, so tapping a row opens that profile's editor.
		listView.setOnItemClickListener((parent, view, position, id) -> openEditor(this, (int)id));
		findViewById(R.id.add).setOnClickListener(new ProfileAddClickListener(this));
		// In single-add mode the screen goes straight into a new-profile editor.
		if (isSingleAdd(this)) openEditor(this, 0);
	}

//-----------------------------------------------------------------------------------------------------------

	/**
	 * Opens the profile editor: id 0 adds a profile, any other id edits that one.
	 */
	public static void openEditor(ProfileActivity activity, int profileId)
	{
		View view = activity.getLayoutInflater().inflate(R.layout.profile_dialog, null);
		EditText nameInput = view.findViewById(R.id.name);
		Spinner[] spinners = {view.findViewById(R.id.device_1), view.findViewById(R.id.device_2), view.findViewById(R.id.device_3)};
		// "none" first, so a device's position in the spinner is its id.
		List<NamedValue> devices = new ArrayList<NamedValue>();
		devices.add(new NamedValue("none", 0));
		String[] deviceNames = activity.getResources().getStringArray(R.array.devices);
		for (int i = 0; i < deviceNames.length; i++) devices.add(new NamedValue(deviceNames[i], i + 1));
		for (Spinner spinner : spinners)
		{
			ArrayAdapter<NamedValue> adapter = new ArrayAdapter<NamedValue>(activity, android.R.layout.simple_spinner_item, devices);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
		}
		activity.imageButton = view.findViewById(R.id.icon);
		activity.imageButton.setOnClickListener(new ProfileSearchClickListener(activity, nameInput));

		ProfileRecord profile = (profileId == 0) ? null : Program.dbAdapter.getProfile(profileId);
		if (profile != null)
		{
			nameInput.setText(profile.name);
			// Works because position n in the spinner holds device id n, so a stored id of 0
			// selects "none".
			spinners[0].setSelection(profile.device1Id);
			spinners[1].setSelection(profile.device2Id);
			spinners[2].setSelection(profile.device3Id);
		}
		// A new profile starts with a null path, which shows the placeholder and clears the tag.
		setImagePath(activity, (profile == null) ? null : profile.image);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle((profileId == 0) ? "Add Profile" : "Edit Profile")
			.setView(view).setPositiveButton("Save", null).setNegativeButton("Cancel", new ProfileCancelListener(activity));
		// Delete is offered only when editing an existing profile.
		if (profileId != 0) builder.setNeutralButton("Delete", new ProfileDeleteClickListener(activity, profileId));
		// The dialog's buttons exist only once it has been shown, so the dialog returned by show
		// is the one whose Save button can be reached.
		AlertDialog dialog = builder.show();
		// Save is wired after show, so that a refused entry leaves the dialog open with what was typed.
		ProfileSaveListener saveListener = new ProfileSaveListener(activity, nameInput, spinners[0], spinners[1], spinners[2], profileId);
		// The handler is called with BUTTON_POSITIVE, just as a normal dialog listener would be.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> saveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
	}

//-----------------------------------------------------------------------------------------------------------

	/**
	 * Takes the URL picked in SearchImageActivity and fetches that image into the app's files, off
	 * the UI thread.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Other request codes, and cancelled searches, change nothing.
		if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK) return;
		String url = data.getData().toString();
		// The file name comes from the current time in milliseconds, inside the private directory
		// that getDir creates when needed.
		File file = new File(getDir("images", MODE_PRIVATE), System.currentTimeMillis() + ".img");
		new Thread(() -> {
			// try-with-resources closes the network stream whether or not the copy succeeds.
			try (InputStream in = new URL(url).openStream())
			{
				Files.copy(in, file.toPath());
				// View changes must run on the UI thread, so both outcomes are posted back to it.
				runOnUiThread(() -> setImagePath(this, file.getAbsolutePath()));
			}
			catch (Exception e) { runOnUiThread(() -> DialogHelper.showMessage(this, "The image could not be fetched.", true)); }
		}).start();
	}

//-----------------------------------------------------------------------------------------------------------

	public static void refreshList(ProfileActivity activity)
	{
		((CursorAdapter)activity.listView.getAdapter()).changeCursor(Program.dbAdapter.queryProfiles());
	}

	public static ImageButton getImageButton(ProfileActivity activity) { return activity.imageButton; }

	/**
	 * The editor's image: its button shows it and carries its path as the tag; null clears it.
	 */
	public static void setImagePath(ProfileActivity activity, String path)
	{
		activity.imageButton.setTag(path);
		ProfileAdapter.showImage(activity.imageButton, path);
	}

	/**
	 * Missing the extra means a normal launch.
	 */
	public static boolean isSingleAdd(ProfileActivity activity) { return activity.getIntent().getBooleanExtra(SINGLE_ADD, false); }

	public static void finishWithProfile(ProfileActivity activity, int profileId)
	{
		// MainActivity reads PROFILE_ID from this intent when REQUEST_PROFILE comes back with
		// RESULT_OK.
		activity.setResult(RESULT_OK, new Intent().putExtra(PROFILE_ID, profileId));
		activity.finish();
	}
}
