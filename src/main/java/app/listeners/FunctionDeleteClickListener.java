/*
 * Dialog button handler for removing a function that does not delete at once but first asks for
 * confirmation, handing the work to FunctionDeleteConfirmListener.
 */
package app.listeners;

import android.content.DialogInterface;

import app.ui.DialogHelper;

import com.acquasys.controlref.ui.MainActivity;

public class FunctionDeleteClickListener implements DialogInterface.OnClickListener {
    
    public final MainActivity activity;
    public final int functionId;
    
    public FunctionDeleteClickListener( MainActivity activity, int functionId ) {
        this.activity = activity;
        this.functionId = functionId;
    }
    
    @Override
    public void onClick( DialogInterface dialog, int whichButton ) {
        // The original dialog is passed along so the confirm step can dismiss it after deleting;
        // Cancel gets no listener, so it only closes the confirmation.
        DialogHelper.confirm(activity, "Remove Function", "Confirm removal?", "Yes",
                "Cancel", new FunctionDeleteConfirmListener(this, dialog), null);
    }
}
