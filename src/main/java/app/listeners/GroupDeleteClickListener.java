/*
 * Dialog button handler for removing a group that first asks for confirmation and leaves the
 * delete to GroupDeleteConfirmListener.
 */
package app.listeners;

import android.content.DialogInterface;

import app.ui.DialogHelper;

import com.acquasys.controlref.ui.GroupActivity;

public class GroupDeleteClickListener implements DialogInterface.OnClickListener {
    
    public final GroupActivity activity;
    public final int groupId;
    
    public GroupDeleteClickListener( GroupActivity activity, int groupId ) {
        this.activity = activity;
        this.groupId = groupId;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int whichButton ) {
        // The original dialog goes with the confirm listener so it can be dismissed after
        // deleting; Cancel has no listener.
        DialogHelper.confirm(activity, "Remove Group", "Confirm removal?", "Yes",
                "Cancel", new GroupDeleteConfirmListener(this, dialog), null);
    }
}
