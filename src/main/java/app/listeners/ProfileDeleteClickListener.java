/*
 * Dialog button handler for removing a profile that first asks for confirmation and leaves the
 * delete to ProfileDeleteConfirmListener.
 */
package app.listeners;

import android.content.DialogInterface;

import app.ui.DialogHelper;

import com.acquasys.controlref.ui.ProfileActivity;

public class ProfileDeleteClickListener implements DialogInterface.OnClickListener {
    
    public final ProfileActivity activity;
    public final int profileId;
    
    public ProfileDeleteClickListener( ProfileActivity activity, int profileId ) {
        this.activity = activity;
        this.profileId = profileId;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int whichButton ) {
        // The original dialog goes with the confirm listener so it can be dismissed after the
        // delete; Cancel has no listener.
        DialogHelper.confirm(activity, "Remove Profile", "Confirm removal?", "Yes",
                "Cancel", new ProfileDeleteConfirmListener(this, dialog), null);
    }
}
