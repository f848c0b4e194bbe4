/*
 * List item click handler on the group screen that opens the group dialog for the tapped row.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.acquasys.controlref.ui.GroupActivity;

public class GroupItemClickListener implements AdapterView.OnItemClickListener {
    
    public final GroupActivity activity;
    
    public GroupItemClickListener( GroupActivity activity ) {
        this.activity = activity;
    }
    
    /**
     * Edit existing group.
     */
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long itemId ) {
        // The adapter's row id is cast to int and passed as the group id, so editing an existing
        // row never uses the add value 0 unless a row has id 0.
        GroupActivity.showGroupDialog(activity, (int)itemId); 
    }
}
