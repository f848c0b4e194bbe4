/*
 * Exercises the profile list and its editor under Robolectric. Tests write profiles and functions
 * through Ui and Program.dbAdapter, open the editor from the list, the add view or openEditor, and
 * check toasts, dialog state and stored records. The editor's image button carries the state: its
 * tag holds the image file path. A click starts an image search for result when the tag is empty
 * and clears the tag otherwise. A returned URL is fetched and saved later, so the fetch test
 * serves bytes from a local HttpServer and polls with waitFor. The 3 by 2 PNG from png() lets
 * imageWidth tell a stored image from the placeholder.
 */
package com.acquasys.controlref.ui;

import static com.acquasys.controlref.ui.Ui.dialog;
import static com.acquasys.controlref.ui.Ui.function;
import static com.acquasys.controlref.ui.Ui.idle;
import static com.acquasys.controlref.ui.Ui.press;
import static com.acquasys.controlref.ui.Ui.profile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.model.ProfileRecord;
import app.ui.ids.ViewIds;

import com.acquasys.controlref.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest
{
	ProfileActivity start() { return Robolectric.buildActivity(ProfileActivity.class).setup().get(); }

	/**
	 * Builds a new row view straight from the adapter, so its name and image can be read without
	 * layout.
	 */
	View row(ProfileActivity activity, int position)
	{
		ListView list = activity.findViewById(R.id.list);
		return list.getAdapter().getView(position, null, list);
	}

	int functionCount()
	{
		// queryNumEntries counts every Function row, whatever profile it belongs to.
		return (int)android.database.DatabaseUtils.queryNumEntries(Program.dbAdapter.database, "Function");
	}

	@Test
	public void listShowsImageOrPlaceholderAndOpensTheEditor() throws Exception
	{
		File image = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "pic.png");
		Files.write(image.toPath(), png());
		ProfileRecord racer = profile("Racer", 1, 0, 3);
		racer.image = image.getPath();
		// The image path is set after profile() returns and written back with an update of
		// profileToValues for that id.
		Program.dbAdapter.database.update("Profile", Program.dbAdapter.profileToValues(racer), "_id = " + racer.id, null);
		profile("Painter", 2, 0, 0);
		ProfileActivity activity = start();
		assertEquals("Painter", ((TextView)row(activity, 0).findViewById(ViewIds.name)).getText().toString());
		// Painter has no image, so its row shows the no_image drawable, matched by intrinsic
		// width; Racer's row shows the 3-pixel-wide PNG.
		assertEquals(activity.getDrawable(R.drawable.no_image).getIntrinsicWidth(), imageWidth(row(activity, 0)));
		assertEquals(3, imageWidth(row(activity, 1)));

		// The add view opens an empty editor. It is dismissed so the next dialog() returns the
		// editor opened for Racer.
		activity.findViewById(R.id.add).performClick();
		assertEquals("", ((EditText)dialog().findViewById(R.id.name)).getText().toString());
		dialog().dismiss();
		((ListView)activity.findViewById(R.id.list)).performItemClick(null, 1, racer.id);
		// Row 1 is Racer, after Painter by name. The editor sets the third device spinner to
		// position 3 and puts the image path in the button tag.
		AlertDialog editor = dialog();
		assertEquals("Racer", ((EditText)editor.findViewById(R.id.name)).getText().toString());
		assertEquals(3, ((Spinner)editor.findViewById(R.id.device_3)).getSelectedItemPosition());
		assertEquals(image.getPath(), ProfileActivity.getImageButton(activity).getTag());
	}

	@Test
	public void saveRefusesIncompleteProfilesThenInsertsOrUpdates()
	{
		ProfileActivity activity = start();
		// Id 0 opens the editor for a new profile.
		ProfileActivity.openEditor(activity, 0);
		AlertDialog editor = dialog();
		EditText name = editor.findViewById(R.id.name);
		// The name is checked before the devices, and a refused save keeps the editor open with
		// what was typed.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Enter the profile name.", ShadowToast.getTextOfLatestToast());
		name.setText("Racer");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("At least one device must be defined.", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isShowing());
		assertEquals("Racer", name.getText().toString());
		((Spinner)editor.findViewById(R.id.device_2)).setSelection(3);
		// With one device set, the save inserts the profile, closes the editor and refreshes the
		// list.
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(editor.isShowing());
		assertEquals("Racer", ((TextView)row(activity, 0).findViewById(ViewIds.name)).getText().toString());

		// The id comes from the adapter because the row was made through the editor; spinner
		// position 3 was stored as device2Id 3.
		int id = (int)((ListView)activity.findViewById(R.id.list)).getAdapter().getItemId(0);
		assertEquals(3, Program.dbAdapter.getProfile(id).device2Id);
		// Opening with an existing id makes the save update that row instead of inserting a new
		// one.
		ProfileActivity.openEditor(activity, id);
		((EditText)dialog().findViewById(R.id.name)).setText("Rally");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Rally", Program.dbAdapter.getProfile(id).name);
		assertEquals("Rally", ((TextView)row(activity, 0).findViewById(ViewIds.name)).getText().toString());
	}

	@Test
	public void deleteAsksThenRemovesTheProfileAndItsFunctions()
	{
		int racer = profile("Racer", 1, 0, 0).id;
		int painter = profile("Painter", 2, 0, 0).id;
		function("Brake", racer, 0, "S", null, null);
		function("Paint", painter, 0, "Left button", null, null);
		ProfileActivity activity = start();
		ProfileActivity.openEditor(activity, racer);
		// Neutral only asks first. Positive then deletes the profile and only its own function,
		// leaving Painter's one row.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(2, functionCount());
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(Program.dbAdapter.getProfile(racer));
		assertEquals(1, functionCount());
		assertEquals(1, ((ListView)activity.findViewById(R.id.list)).getCount());
	}

	@Test
	public void imageSearchReturnsTheTouchedImageUrl()
	{
		ProfileActivity profiles = start();
		ProfileActivity.openEditor(profiles, 0);
		((EditText)dialog().findViewById(R.id.name)).setText("space game");
		// With no image set, the button starts the search for result with request code 2 and
		// passes the typed name along.
		ProfileActivity.getImageButton(profiles).performClick();
		ShadowActivity.IntentForResult request = shadowOf(profiles).getNextStartedActivityForResult();
		assertEquals(2, request.requestCode);

		// The search activity is built from the captured intent, so it gets the same extras as a
		// real start.
		SearchImageActivity search = Robolectric.buildActivity(SearchImageActivity.class, request.intent).setup().get();
		WebView web = SearchImageActivity.getWebView(search);
		// The query is the name with its space encoded as "+", appended to SEARCH_URL.
		assertEquals(SearchImageActivity.SEARCH_URL + "space+game", shadowOf(web).getLastLoadedUrl());
		// Links inside the search page load in the same WebView instead of leaving it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://images.example/next");
		assertEquals("https://images.example/next", shadowOf(web).getLastLoadedUrl());

		// A touch whose hit test reports an image finishes the search with RESULT_OK and the image
		// URL as the result data.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://127.0.0.1/a.png"));
		long now = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertEquals("http://127.0.0.1/a.png", shadowOf(search).getResultIntent().getDataString());
	}

	@Test
	public void pickedImageIsFetchedSavedAndShownOrClearedAndAFailureIsReported() throws Exception
	{
		byte[] png = png();
		// Port 0 lets the system choose a free port. Only /a.png has a handler, so /missing.png is
		// answered as not found.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try
		{
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			ProfileActivity activity = start();
			ProfileActivity.openEditor(activity, 0);
			AlertDialog editor = dialog();
			((EditText)editor.findViewById(R.id.name)).setText("Racer");
			((Spinner)editor.findViewById(R.id.device_1)).setSelection(1);

			ProfileActivity.getImageButton(activity).performClick();
			// receiveResult hands the search result straight to the profiles screen, skipping the
			// search activity.
			shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(base + "/missing.png")));
			// The fetch completes later, hence the polling; a failed fetch shows a toast and
			// leaves the tag null.
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("The image could not be fetched.", ShadowToast.getTextOfLatestToast());
			assertNull(ProfileActivity.getImageButton(activity).getTag());

			ProfileActivity.getImageButton(activity).performClick();
			shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse(base + "/a.png")));
			// A good fetch writes the bytes to a file and puts its path in the tag, and saving the
			// profile stores that path.
			waitFor(() -> ProfileActivity.getImageButton(activity).getTag() != null);
			String path = (String)ProfileActivity.getImageButton(activity).getTag();
			assertArrayEquals(png, Files.readAllBytes(Paths.get(path)));
			press(DialogInterface.BUTTON_POSITIVE);
			int id = (int)((ListView)activity.findViewById(R.id.list)).getAdapter().getItemId(0);
			assertEquals(path, Program.dbAdapter.getProfile(id).image);
			assertEquals(3, imageWidth(row(activity, 0)));

			// With an image set, the button clears it instead of searching.
			ProfileActivity.openEditor(activity, id);
			ProfileActivity.getImageButton(activity).performClick();
			assertNull(ProfileActivity.getImageButton(activity).getTag());
			// Clearing starts no search, and saving afterwards stores a null image.
			assertNull(shadowOf(activity).getNextStartedActivityForResult());
			press(DialogInterface.BUTTON_POSITIVE);
			assertNull(Program.dbAdapter.getProfile(id).image);
		}
		finally { server.stop(0); }
	}

	/** The test's image is 3 pixels wide. */
	static int imageWidth(View row) { return ((ImageView)row.findViewById(ViewIds.icon)).getDrawable().getIntrinsicWidth(); }

	/**
	 * Encodes a blank 3 by 2 RGB image as PNG bytes with ImageIO, which gives imageWidth a known
	 * width of 3.
	 */
	static byte[] png() throws java.io.IOException
	{
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	/**
	 * Polls up to 500 times 10 ms apart, about 5 seconds, running the main looper each time so
	 * posted results arrive. On timeout it returns quietly and leaves the next assert to fail.
	 */
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException
	{
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			idle();
		}
	}
}
