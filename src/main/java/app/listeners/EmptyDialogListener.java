/*
 * Dialog button handler whose click does nothing, so any effect of the press comes from the dialog
 * itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.acquasys.controlref.ui.MainActivity;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
    
     public EmptyDialogListener(MainActivity activity){}
     public void onClick(DialogInterface dialog, int whichButton) {}
}
