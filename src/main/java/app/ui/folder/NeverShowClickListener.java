/*
 * Dialog button handler for a "never show" choice: it closes the dialog, runs the optional
 * follow-up action, and records 2 under the given preference key.
 */
package app.ui.folder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public final class NeverShowClickListener implements DialogInterface.OnClickListener
{
	public final Activity activity;
	public final String prefKey;
	public final View.OnClickListener listener;

//-----------------------------------------------------------------------------------------------------------
	
	public NeverShowClickListener(View.OnClickListener listener, String prefKey, Activity activity)
	{
		this.listener = listener;
		this.prefKey = prefKey;
		this.activity = activity;
	}

//-----------------------------------------------------------------------------------------------------------
	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
		// The follow-up action gets a null view, as in LaterClickListener.
		if (listener != null) listener.onClick(null);
		if (prefKey != null)
		{
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			// Writes 2, where LaterClickListener writes 1, so readers of the key can tell the two
			// choices apart; commit saves it at once.
			editor.putInt(prefKey, 2);
			editor.commit();
		}
	}
}
