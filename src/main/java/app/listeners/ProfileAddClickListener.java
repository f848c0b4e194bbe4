/*
 * View click handler that opens the profile editor with id 0, the value the profile save handler
 * treats as adding rather than updating.
 */
package app.listeners;

import android.view.View;

import com.acquasys.controlref.ui.ProfileActivity;

public class ProfileAddClickListener implements View.OnClickListener {
    
    public final ProfileActivity activity;
    
    public ProfileAddClickListener(ProfileActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Add a new profile.
     */
    @Override
    public void onClick( View v ) {
        ProfileActivity.openEditor(activity, 0);
    }
}
