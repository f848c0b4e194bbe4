/*
 * Opens a small dialog asking for a new folder's name when the picker's "New folder" button is
 * pressed.
 */
package app.ui.folder;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

public class NewFolderClickListener implements View.OnClickListener
{
	public final FolderBrowser browser;

//-----------------------------------------------------------------------------------------------------------
	
	public NewFolderClickListener(FolderBrowser browser) { this.browser = browser; }

//-----------------------------------------------------------------------------------------------------------
	
	@Override
	public void onClick(View view)
	{
		EditText input = new EditText(browser.context);
		// The EditText goes to the confirm listener, which reads its text only when OK is pressed;
		// Cancel has no listener and just closes the dialog.
		new AlertDialog.Builder(browser.context).setTitle("New folder name").setView(input)
			.setPositiveButton("OK", new CreateFolderConfirmListener(this, input))
			.setNegativeButton("Cancel", null).show();
	}
}
