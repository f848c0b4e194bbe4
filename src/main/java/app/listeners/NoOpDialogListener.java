/*
 * Dialog button handler whose click does nothing, leaving any effect of the press to the dialog
 * itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.acquasys.controlref.ui.MainActivity;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    
     public NoOpDialogListener(MainActivity activity){}
     public void onClick(DialogInterface dialog, int whichButton) {}
}
