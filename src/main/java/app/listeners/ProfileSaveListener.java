/*
 * Dialog save-button handler for a profile. It reads the name, up to three device choices and the
 * image path kept in the image button's tag. It rejects an empty name or a profile with no device,
 * then inserts the record when the profile id is 0 or updates the Profile row otherwise.
 * Afterwards it refreshes the list, dismisses the dialog and, when the screen is in single-add
 * mode, finishes it with r.id.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import app.ui.folder.NamedValue;
import app.db.keymap.KeyMapDbAdapter;
import app.model.ProfileRecord;
import app.ui.DialogHelper;

import com.acquasys.controlref.ui.ProfileActivity;
import com.acquasys.controlref.ui.Program;

public class ProfileSaveListener implements DialogInterface.OnClickListener {
    
    public final ProfileActivity activity;
    public final EditText nameInput;
    public final Spinner spinner1;
    public final Spinner spinner2;
    public final Spinner spinner3;
    public final int profileId;
    
    public ProfileSaveListener( ProfileActivity activity,
            EditText nameInput, Spinner spinner1, Spinner spinner2,
            Spinner spinner3, int profileId ) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
        this.spinner3 = spinner3;
        this.profileId = profileId;
    }
    
    public void onClick( DialogInterface dialog, int whichButton ) {
        // Get dialog settings.
        String name = nameInput.getText().toString();
        // A device id of 0 means no device, and spinner position 0 is treated as no choice; only a
        // position above 0 reads a NamedValue id, so spinner1 at position 2 and spinner2 at
        // position 0 give dev1 as that entry's id and dev2 as 0.
        int dev1 = 0, dev2 = 0, dev3 = 0;
        if ( spinner1.getSelectedItemPosition() > 0 )
            dev1 = ( (NamedValue)spinner1.getSelectedItem() ).id;
        if ( spinner2.getSelectedItemPosition() > 0 )
            dev2 = ( (NamedValue)spinner2.getSelectedItem() ).id;
        if ( spinner3.getSelectedItemPosition() > 0 )
            dev3 = ( (NamedValue)spinner3.getSelectedItem() ).id;
        // The image button's tag holds the chosen path, and a null tag leaves imagePath null so
        // the record stores no image.
        String imagePath = (ProfileActivity.getImageButton(activity).getTag() != null)
                ? ProfileActivity.getImageButton(activity).getTag().toString() : null;
        
        // Validate name.
        if ( name.equals( "" ) ) {
            // An empty name shows a message and returns before anything is written.
            DialogHelper.showMessage(activity, "Enter the profile name.", false);
            return;
        }
        
        // Validate devices.
        if ( dev1 == 0 && dev2 == 0 && dev3 == 0 ) {
            // All three devices at 0 is rejected the same way; a single device in any slot is
            // enough.
            DialogHelper.showMessage(activity, "At least one device must be defined.", false);
            return;
        }
        
        ProfileRecord r = new ProfileRecord();
        r.id = profileId;
        r.name = name;
        r.device1Id = dev1;
        r.device2Id = dev2;
        r.device3Id = dev3;
        r.image = imagePath;
        
        // Add new
        if ( profileId == 0 )
            Program.dbAdapter.insertProfile(r);
        // Update exist
        else {
            KeyMapDbAdapter adapter = Program.dbAdapter;
            // The update writes the columns from profileToValues to the row whose _id equals r.id.
            adapter.database.update("Profile", adapter.profileToValues(r), "_id = " + r.id, null);
        }
        
        // Refresh screen.
        ProfileActivity.refreshList(activity);
        // Dismissal is reached only after validation passed and the write and refresh ran.
        dialog.dismiss();
        
        // Hand the saved profile back if requested.
        if (ProfileActivity.isSingleAdd(activity))
            ProfileActivity.finishWithProfile(activity, r.id);
    }
}
