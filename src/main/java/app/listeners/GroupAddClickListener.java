/*
 * View click handler that opens the group dialog with id 0, which GroupSaveListener treats as a
 * new group to insert instead of a row to update.
 */
package app.listeners;

import android.view.View;

import com.acquasys.controlref.ui.GroupActivity;

public class GroupAddClickListener implements View.OnClickListener {
    
    public final GroupActivity activity;
    
    public GroupAddClickListener( GroupActivity activity ) {
        this.activity = activity;
    }
    
    /**
     * Add a new group.
     */
    @Override
    public void onClick( View v ) {
        GroupActivity.showGroupDialog(activity, 0);
    }
}
