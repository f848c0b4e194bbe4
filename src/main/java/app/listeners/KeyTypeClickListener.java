package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.acquasys.controlref.ui.MainActivity;

/**
 * Opens the key picker for this field with the given value.
 */
public class KeyTypeClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final EditText text;
    public final int value;

    public KeyTypeClickListener( MainActivity activity, EditText text,
            int value ) {
        this.activity = activity;
        this.text = text;
        this.value = value;
    }

    @Override
    public void onClick( View view ) {
        activity.showKeyPicker( text, value );
    }
}
