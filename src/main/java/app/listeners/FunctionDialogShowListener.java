package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.acquasys.controlref.ui.MainActivity;

/**
 * Wires the function dialog's buttons once it is shown, when its buttons exist.
 */
public class FunctionDialogShowListener implements DialogInterface.OnShowListener {
    
    public final MainActivity activity;
    public final AlertDialog dialog;
    public final Spinner groupSpinner;
    public final int functionId;
    public final EditText nameInput;
    public final EditText key1Input;
    public final EditText key2Input;
    public final EditText key3Input;
    
    public FunctionDialogShowListener(MainActivity activity, AlertDialog dialog, Spinner groupSpinner,
        int functionId, EditText nameInput, EditText key1Input, EditText key2Input,
        EditText key3Input) {
        this.activity = activity;
        this.dialog = dialog;
        this.groupSpinner = groupSpinner;
        this.functionId = functionId;
        this.nameInput = nameInput;
        this.key1Input = key1Input;
        this.key2Input = key2Input;
        this.key3Input = key3Input;
    }
    
    @Override
    public void onShow( DialogInterface dialogInterface ) {
        // The save button is manually connected after the show to override automatic dismiss
        // behavior. The dialog should not dismiss in add mode, so we want to control it
        // specifically.
        dialog.getButton( DialogInterface.BUTTON_POSITIVE )
            .setOnClickListener(new FunctionSaveListener(this));
    }
}
