package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.acquasys.controlref.ui.MainActivity;

/**
 * Opens the key picker for this field, with the key names of the given device.
 */
public class KeyTypeClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText text;
    public final int deviceId;

    public KeyTypeClickListener( MainActivity activity, EditText text,
            int deviceId ) {
        this.activity = activity;
        this.text = text;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick( View view ) {
        activity.showKeyPicker( text, deviceId );
    }
}
