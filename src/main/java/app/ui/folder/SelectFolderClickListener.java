/*
 * Handles the picker's Select button: the current folder is reported to the listener and the
 * dialog closed only when the folder can be both read and written; otherwise a long message
 * explains why and the picker stays open.
 */
package app.ui.folder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.listeners.FolderCallback;

import java.io.File;

public class SelectFolderClickListener implements DialogInterface.OnClickListener
{
	public final FolderBrowser browser;

//-----------------------------------------------------------------------------------------------------------
	
	public SelectFolderClickListener(FolderBrowser browser) { this.browser = browser; }

//-----------------------------------------------------------------------------------------------------------
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (browser.listener != null)
		{
			Context context = null;
			String msg = null;
			// Readability is checked first, so a folder that fails both checks reports only the
			// read failure.
			if (!new File(browser.currentPath).canRead())
			{
				context = browser.context;
				msg = "Cannot read from selected folder.";
			}
			else if (!new File(browser.currentPath).canWrite())
			{
				context = browser.context;
				msg = "Cannot write on selected folder.";
			}
			else
			{
				((FolderCallback)browser.listener).onPathSelected(browser.currentPath);
				dialog.dismiss();
			}
			// msg stays null on success, so a message is shown only when a check fails.
			if (msg != null) Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}
}
