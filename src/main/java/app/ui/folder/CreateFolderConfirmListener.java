/*
 * Creates the folder typed in the new-folder dialog under the browser's current path and, when
 * that succeeds, enters it and relists the picker; otherwise it shows a short failure message.
 */
package app.ui.folder;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

public class CreateFolderConfirmListener implements DialogInterface.OnClickListener
{
	public final EditText nameInput;
	public final NewFolderClickListener owner;

//-----------------------------------------------------------------------------------------------------------
	
	public CreateFolderConfirmListener(NewFolderClickListener owner, EditText nameInput)
	{
		this.owner = owner;
		this.nameInput = nameInput;
	}

//-----------------------------------------------------------------------------------------------------------
	
	@Override
	public void onClick(DialogInterface dialog,  int which)
	{
		final String newFolderName = nameInput.getText().toString();
		// The name is joined to the current path with "/": "Docs" under "/sdcard" gives
		// "/sdcard/Docs". createDirectory returns false when that path already exists or mkdir
		// fails.
		if (owner.browser.createDirectory(owner.browser.currentPath + "/" + newFolderName))
		{
			owner.browser.currentPath += "/" + newFolderName;
			FolderBrowser.refresh(owner.browser);
		}
		else Toast.makeText(owner.browser.context, "Failed to create '" + newFolderName + "' folder", Toast.LENGTH_SHORT).show();
	}
}
