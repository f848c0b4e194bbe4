/*
 * Dialog button handler for the group screen that cancels the dialog whose button was pressed,
 * whatever the button index.
 */
package app.listeners;

import android.content.DialogInterface;

import com.acquasys.controlref.ui.GroupActivity;

public class GroupCancelListener implements DialogInterface.OnClickListener {
    
    public GroupCancelListener( GroupActivity activity ) {}
    
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
