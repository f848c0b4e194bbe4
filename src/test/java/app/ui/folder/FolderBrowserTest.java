/*
 * Drives a FolderBrowser over a temporary tree with two folders, a nested pair and two files. A
 * callback records the picked path. Each test opens the dialog with show and works it through list
 * taps, Back key events and button clicks. It then checks the browser's entries, currentPath and
 * path label, the toasts and whether the dialog is still showing.
 */
package app.ui.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import app.listeners.FolderCallback;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FolderBrowserTest
{
	String root, picked;
	FolderBrowser browser;

	@Before
	public void tree() throws Exception
	{
		// The canonical path has no symbolic links or relative parts, so plain concatenations like
		// root + "/games" match the paths the browser reports.
		root = Files.createTempDirectory("picker").toFile().getCanonicalPath();
		new File(root, "games/racing").mkdirs();
		new File(root, "games/-old").mkdirs();
		new File(root, "music").mkdirs();
		new File(root, "notes.txt").createNewFile();
		new File(root, "photo.png").createNewFile();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The cast gives the lambda its target type. It stores each handed path in picked, which
		// stays null until a selection succeeds.
		browser = new FolderBrowser(activity, (FolderCallback)path -> picked = path);
	}

	void tap(AlertDialog dialog, int row)
	{
		// Clicks a row with no view, using the row as both position and id. The looper is then
		// idled so that work posted by the click runs before the asserts.
		dialog.getListView().performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void back(AlertDialog dialog)
	{
		// Back is sent as a real press and release pair through the dialog.
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		dialog.dispatchKeyEvent(down);
		// As the system's key tracking does, the release is tracked when the press started tracking.
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		if ((down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) up = KeyEvent.changeFlags(up, KeyEvent.FLAG_TRACKING);
		dialog.dispatchKeyEvent(up);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void browseIntoAndUpThenBackAtTheTopCloses()
	{
		AlertDialog dialog = browser.show(root);
		// Folder mode lists "../" first, then only folders by name. notes.txt and photo.png are
		// left out.
		assertEquals(Arrays.asList("../", "games", "music"), browser.entries);
		tap(dialog, 1);
		assertEquals(root + "/games", browser.pathView.getText().toString());
		// "-old" sorts before "racing".
		assertEquals(Arrays.asList("../", "-old", "racing"), browser.entries);
		tap(dialog, 0);
		assertEquals(root, browser.currentPath);
		tap(dialog, 1);
		// Back inside a subfolder goes up one level rather than closing the dialog.
		back(dialog);
		assertEquals(root, browser.currentPath);
		assertTrue(dialog.isShowing());

		dialog = browser.show("/");
		// At the filesystem root there is no parent entry, and Back closes the dialog.
		assertFalse(browser.entries.contains("../"));
		back(dialog);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void newFolderIsCreatedAndEnteredButAnExistingNameFails()
	{
		AlertDialog dialog = browser.show(root);
		for (String name : new String[] {"music", "saves"})
		{
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			((EditText)((ViewGroup)prompt.findViewById(android.R.id.custom)).getChildAt(0)).setText(name);
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			if (name.equals("music"))
			{
				// An existing name fails with a toast and the browser stays where it was.
				assertEquals("Failed to create 'music' folder", ShadowToast.getTextOfLatestToast());
				assertEquals(root, browser.currentPath);
			}
		}
		assertTrue(new File(root, "saves").isDirectory());
		assertEquals(root + "/saves", browser.pathView.getText().toString());
		// The new folder is entered; being empty, it lists only "../".
		assertEquals(Arrays.asList("../"), browser.entries);
		assertTrue(dialog.isShowing());
	}

	@Test
	public void selectHandsTheFolderToTheCallerOrKeepsThePickerWithTheReason()
	{
		AlertDialog dialog = browser.show(root + "/gone");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A folder that does not exist can still be shown. Selecting it is refused with a toast,
		// and the callback is not called.
		assertEquals("Cannot read from selected folder.", ShadowToast.getTextOfLatestToast());
		assertNull(picked);
		assertTrue(dialog.isShowing());

		dialog = browser.show(root);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(root, picked);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void fileModeListsMatchingFilesAndHandsOnTheTappedOne()
	{
		// File mode with a ".txt" filter lists folders plus matching files, so photo.png is left
		// out.
		browser.folderMode = false;
		browser.extFilter = ".txt";
		AlertDialog dialog = browser.show(root);
		assertEquals(Arrays.asList("../", "games", "music", "notes.txt"), browser.entries);
		// Row 3 is notes.txt. Tapping it hands its full path to the callback and closes the
		// dialog.
		tap(dialog, 3);
		assertEquals(root + "/notes.txt", picked);
		assertFalse(dialog.isShowing());
	}
}
