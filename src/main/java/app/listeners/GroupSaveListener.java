/*
 * Dialog save-button handler for a group: it builds a GroupRecord from the name field and the id
 * it was created with, inserts it when that id is 0 or updates the matching [Group] row otherwise,
 * then refreshes the list and dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import app.db.keymap.KeyMapDbAdapter;
import app.model.GroupRecord;

import com.acquasys.controlref.ui.GroupActivity;
import com.acquasys.controlref.ui.Program;

public class GroupSaveListener implements DialogInterface.OnClickListener {
    
    public final GroupActivity activity;
    public final int groupId;
    public final EditText nameInput;
    
    public GroupSaveListener( GroupActivity activity, int groupId,
            EditText nameInput ) {
        this.activity = activity;
        this.groupId = groupId;
        this.nameInput = nameInput;
    }
    
    public void onClick( DialogInterface dialog, int whichButton ) {
        String name = nameInput.getText().toString();
        GroupRecord r = new GroupRecord();
        r.id = groupId;
        r.name = name;

        // Add new
        if ( groupId == 0 )
            Program.dbAdapter.insertGroup(r);
        // Update exist
        else {
            KeyMapDbAdapter adapter = Program.dbAdapter;
            // The update writes the columns from groupToValues to the row whose _id equals r.id.
            adapter.database.update("[Group]", adapter.groupToValues(r), "_id = " + r.id, null);
        }

        // The cursor is refreshed before dismissing so the list reflects the inserted or renamed
        // group.
        GroupActivity.refreshCursor(activity);
        dialog.dismiss();
    }
}
