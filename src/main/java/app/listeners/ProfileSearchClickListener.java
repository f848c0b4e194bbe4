package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.acquasys.controlref.ui.ProfileActivity;
import com.acquasys.controlref.ui.SearchImageActivity;

public class ProfileSearchClickListener implements View.OnClickListener {
    
    public final ProfileActivity activity;
    public final EditText queryText;
    
    public ProfileSearchClickListener( ProfileActivity activity,
            EditText queryText ) {
        this.activity = activity;
        this.queryText = queryText;
    }
    
    /**
     * Toggles the image button: a set tag means an image is chosen, so the click clears it instead
     * of searching.
     */
    @Override
    public void onClick( View v ) {
        // If an image was chosen then just clear it.
        if ( ProfileActivity.getImageButton(activity).getTag() != null ) {
            ProfileActivity.setImagePath(activity, null);
        // Otherwise exec the search.
        } else {
            // REQUEST_IMAGE tells the profile screen's result handler that this reply is a picked
            // image.
            Intent it = new Intent(activity,
                    SearchImageActivity.class);
            // Include the query text.
            it.putExtra( "query", queryText.getText().toString() );
            activity.startActivityForResult(
                    it, ProfileActivity.REQUEST_IMAGE);
        }
    }
}
