/*
 * Pairs the profile screen with one view and implements wa.b, adding no methods of its own.
 */
package app.listeners;

import a.b.g.g.wa;

import android.view.View;

import com.acquasys.controlref.ui.ProfileActivity;

public class ProfileViewHolder implements wa.b {
    
    public final ProfileActivity activity;
    public final View view;
    
    public ProfileViewHolder( ProfileActivity activity, View view ) {
        this.activity = activity;
        this.view = view;
    }
}
