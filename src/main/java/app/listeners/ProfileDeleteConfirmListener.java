/*
 * Confirm-button handler that deletes the Profile row whose id the owning delete listener holds,
 * refreshes the profile list and dismisses the asking dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.acquasys.controlref.ui.ProfileActivity;
import com.acquasys.controlref.ui.Program;

public class ProfileDeleteConfirmListener implements View.OnClickListener {
    
    public final ProfileDeleteClickListener owner;
    public final DialogInterface dialog;
    
    public ProfileDeleteConfirmListener(ProfileDeleteClickListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick( View v ) {
        // The id is concatenated into the where clause, so an id matching no row deletes nothing.
        Program.dbAdapter.database.delete("Profile", "_id = " + owner.profileId, null);
        ProfileActivity.refreshList(owner.activity);
        dialog.dismiss();
    }
}
