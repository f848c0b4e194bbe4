package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import app.ui.folder.LaterClickListener;
import app.ui.folder.NeverShowClickListener;

/**
 * Dialog helper: confirmations and short messages to the user.
 */
public final class DialogHelper
{
	/**
	 * Asks a question; each button closes the dialog, then runs its listener when one is given.
	 */
	public static void confirm(Activity activity, String title, String message, String yesText, String noText,
		View.OnClickListener onYes, View.OnClickListener onNo)
	{
		// The listeners may be null; they are passed on as given, each with null and the activity.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
			.setPositiveButton(yesText, new NeverShowClickListener(onYes, null, activity))
			.setNegativeButton(noText, new LaterClickListener(onNo, null, activity)).show();
	}

	/**
	 * Shows a message; longDuration keeps it up longer.
	 */
	public static void showMessage(Activity activity, String message, boolean longDuration)
	{
		// Toast needs a Looper thread, which is why ProfileActivity posts its failure message to
		// the UI thread before calling this.
		Toast.makeText(activity, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
