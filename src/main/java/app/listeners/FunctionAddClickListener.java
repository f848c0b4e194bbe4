/*
 * View click handler that opens the main screen's function dialog with id 0, the value the
 * function save handler treats as adding rather than updating.
 */
package app.listeners;

import android.view.View;

import com.acquasys.controlref.ui.MainActivity;

public class FunctionAddClickListener implements View.OnClickListener {
    
    public final MainActivity activity;
    
    public FunctionAddClickListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        MainActivity.showFunctionDialog(activity, 0);
    }
}
