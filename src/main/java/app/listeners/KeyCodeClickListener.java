package app.listeners;

import android.view.View;
import android.widget.EditText;

import com.acquasys.controlref.ui.MainActivity;

/**
 * Opens the key picker for this key code field, passing on the given value.
 */
public class KeyCodeClickListener implements View.OnClickListener {
    
    public final MainActivity activity;
    public final EditText text;
    public final int value;
    
    public KeyCodeClickListener( MainActivity activity, EditText text,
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
