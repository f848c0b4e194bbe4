/*
 * Dialog button handler for the profile screen that cancels the dialog whose button was pressed,
 * whatever the button index.
 */
package app.listeners;

import android.content.DialogInterface;

import com.acquasys.controlref.ui.ProfileActivity;

public class ProfileCancelListener implements DialogInterface.OnClickListener {
    
    public ProfileCancelListener( ProfileActivity activity ) {}
    
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
