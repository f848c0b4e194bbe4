/*
 * Dialog button handler for the key picker that writes the chosen key name into the target text
 * field.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.acquasys.controlref.ui.MainActivity;

public class KeyPickerListener implements DialogInterface.OnClickListener {
    
    public final EditText input;
    public final String[] names;
    public final NumberPicker picker;
    
    public KeyPickerListener( MainActivity activity, EditText input, String[] names, NumberPicker picker ) {
        this.input = input;
        this.names = names;
        this.picker = picker;
    }
    
    public void onClick( DialogInterface dialog, int whichButton ) {
        // The picker value indexes names directly, so the picker's range must stay within 0 to
        // names.length - 1; value 2 writes names[2].
        input.setText( names[picker.getValue()] );
    }
}
