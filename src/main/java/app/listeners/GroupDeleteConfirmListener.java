/*
 * Confirm-button handler that deletes the group row whose id the owning delete listener holds,
 * refreshes the group list's cursor and dismisses the asking dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.acquasys.controlref.ui.GroupActivity;
import com.acquasys.controlref.ui.Program;

public class GroupDeleteConfirmListener implements View.OnClickListener {
    
    public final GroupDeleteClickListener owner;
    public final DialogInterface dialog;
    
    public GroupDeleteConfirmListener(GroupDeleteClickListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick( View v ) {
        // The table name is bracketed because GROUP is an SQL keyword; the id is concatenated into
        // the where clause.
        Program.dbAdapter.database.delete("[Group]", "_id = " + owner.groupId, null);
        GroupActivity.refreshCursor(owner.activity);
        dialog.dismiss();
    }
}
