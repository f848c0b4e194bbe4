/*
 * Handles the back key in the folder picker by moving one folder up and relisting, and lets the
 * dialog handle back normally once the path is "/".
 */
package app.ui.folder;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.io.File;

public class BackKeyListener implements DialogInterface.OnKeyListener
{
	public final FolderBrowser browser;

//-----------------------------------------------------------------------------------------------------------
	
	public BackKeyListener(FolderBrowser browser) { this.browser = browser; }

//-----------------------------------------------------------------------------------------------------------
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Only the key-down event counts, so one press moves up one level instead of two.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			// Returning false leaves the event to the dialog's own handling, which closes it.
			if (browser.currentPath.equals("/")) return false;
			else
			{
				browser.currentPath = new File(browser.currentPath).getParent();
				FolderBrowser.refresh(browser);
				return true;
			}
		}
		return false;
	}

}
