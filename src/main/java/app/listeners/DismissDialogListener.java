/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever the button
 * index.
 */
package app.listeners;

import android.content.DialogInterface;

import com.acquasys.controlref.ui.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    
     public DismissDialogListener(MainActivity activity){}
     public void onClick(DialogInterface dialog, int whichButton) { dialog.cancel(); }
}
