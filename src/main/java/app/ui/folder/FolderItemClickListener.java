/*
 * Handles a tap on a picker entry: the "../" entry moves to the parent folder, a folder entry is
 * entered, and a file entry is reported to the listener as the chosen path, which closes the
 * dialog.
 */
package app.ui.folder;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.listeners.FolderCallback;

import java.io.File;

public class FolderItemClickListener implements DialogInterface.OnClickListener
{
	public final FolderBrowser browser;

//-----------------------------------------------------------------------------------------------------------
	
	public FolderItemClickListener(FolderBrowser browser) { this.browser = browser; }

//-----------------------------------------------------------------------------------------------------------
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The "../" entry is only listed at position 0 when the current folder is not the root
		if (which == 0 && !browser.currentPath.equals("/")) browser.currentPath = new File(browser.currentPath).getParent();
		else
		{
			// The separator is added only when missing, so at "/" the entry "Music" gives "/Music"
			// and at "/sdcard" it gives "/sdcard/Music".
			if (!browser.currentPath.endsWith("/")) browser.currentPath += "/";
			browser.currentPath += ((AlertDialog)dialog).getListView().getAdapter().getItem(which);
			if (!new File(browser.currentPath).isDirectory())
			{
				// A non-directory entry is a file, listed only when folder mode is off; with no
				// listener set the dialog stays open.
				if (browser.listener != null)
				{
					((FolderCallback)browser.listener).onPathSelected(browser.currentPath);
					dialog.dismiss();
				}

				// Returning here skips the refresh, since a file cannot be listed as a folder.
				return;
			}
		}
		FolderBrowser.refresh(browser);
	}
}
