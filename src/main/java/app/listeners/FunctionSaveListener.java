package app.listeners;

import android.view.View;

import app.ui.folder.NamedValue;
import app.db.keymap.KeyMapDbAdapter;
import app.model.FunctionRecord;
import app.ui.DialogHelper;

import com.acquasys.controlref.ui.MainActivity;
import com.acquasys.controlref.ui.Program;

/**
 * Save button of the function dialog, connected when the dialog is shown so this code decides
 * whether it closes.
 */
public class FunctionSaveListener implements View.OnClickListener {
    
    public final FunctionDialogShowListener owner;
    
    public FunctionSaveListener(FunctionDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Read all dialog settings.
        int groupId = ( owner.groupSpinner.getSelectedItemPosition() != 0 ) ?
            ((NamedValue)owner.groupSpinner.getSelectedItem()).id : 0;
        FunctionRecord r = new FunctionRecord();
        r.id = owner.functionId;
        // The function is filed under the profile currently shown in the main screen, in the
        // group chosen in the spinner.
        r.profileId = MainActivity.getProfileId(owner.activity);
        r.groupId = groupId;
        r.name = owner.nameInput.getText().toString();
        r.firstKey = owner.key1Input.getText().toString();
        r.secondKey = owner.key2Input.getText().toString();
        r.thirdKey = owner.key3Input.getText().toString();

        // Validate name.
        if ( r.name.equals( "" ) ) {
            DialogHelper.showMessage(owner.activity, "Enter the function name.", false);
            return;
        }

        // Validate presence of at least one key.
        if ( r.firstKey.equals( "" )
                && r.secondKey.equals( "" )
                && r.thirdKey.equals( "" ) ) {
            DialogHelper.showMessage(owner.activity, "At least one key must be defined.", false);
            return;
        }

        // Add new
        if ( owner.functionId == 0 )
            Program.dbAdapter.insertFunction(r);
        // Update exist
        else {
            KeyMapDbAdapter adapter = Program.dbAdapter;
            adapter.database.update("Function", adapter.functionToValues(r), "_id = " + r.id, null);
        }

        // Refresh screen.
        MainActivity.loadFunctions(owner.activity, false);
        // If it's an add, keep the dialog open and reset for a new key.
        if ( owner.functionId == 0 ) {
            // Clearing the fields keeps the dialog ready for the next entry, while functionId
            // stays 0, so each save adds a new row.
            owner.nameInput.getText().clear();
            owner.key1Input.getText().clear();
            owner.key2Input.getText().clear();
            owner.key3Input.getText().clear();
            owner.nameInput.requestFocus();
        // Close dialog on edit mode.
        } else
            owner.dialog.dismiss();
    }
}
