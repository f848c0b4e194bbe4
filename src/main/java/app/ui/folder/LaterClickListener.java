/*
 * Dialog button handler for a "later" choice: it closes the dialog, runs the optional follow-up
 * action, and records 1 under the given preference key.
 */
package app.ui.folder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public final class LaterClickListener implements DialogInterface.OnClickListener
{
	public final Activity activity;
	public final String prefKey;
	public final View.OnClickListener listener;

//-----------------------------------------------------------------------------------------------------------
	
	public LaterClickListener(View.OnClickListener listener, String prefKey, Activity activity)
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
		// The follow-up action receives a null view, so it must not depend on its argument.
		if (listener != null) listener.onClick(null);
		if (prefKey != null)
		{
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			// The value 1 tells this choice apart from NeverShowClickListener, which writes 2
			// under the same kind of key; commit writes the preference at once.
			editor.putInt(prefKey, 1);
			editor.commit();
		}
	}
}
