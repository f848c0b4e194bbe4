/*
 * Confirm-button handler that deletes the function whose id the owning delete listener holds,
 * reloads the main list, then dismisses the dialog that asked for removal.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.acquasys.controlref.ui.MainActivity;
import com.acquasys.controlref.ui.Program;

public class FunctionDeleteConfirmListener implements View.OnClickListener {
    
    public final FunctionDeleteClickListener owner;
    public final DialogInterface dialog;
    
    public FunctionDeleteConfirmListener(FunctionDeleteClickListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick( View v ) {
        // The id is concatenated into the where clause, so an id matching no row deletes nothing
        // and the reload still runs.
        Program.dbAdapter.database.delete("Function", "_id = " + owner.functionId, null);
        MainActivity.loadFunctions(owner.activity, false);
        dialog.dismiss();
    }
}
