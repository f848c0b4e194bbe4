/*
 * Item click handler for the main function list that opens the edit dialog for the tapped function
 * but ignores header rows.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.widget.list.FunctionAdapter;

import com.acquasys.controlref.ui.MainActivity;

public class MainItemClickListener implements AdapterView.OnItemClickListener {
    
    public final MainActivity activity;
    
    public MainItemClickListener( MainActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick( AdapterView<?> parent, View view,
            int position, long itemId ) {
        // The cast requires the main list's adapter to be a FunctionAdapter; positions found as
        // keys in its headerPositions are headers, and any other position opens the dialog with
        // its row id.
        FunctionAdapter a = (FunctionAdapter)MainActivity.getListView(activity).getAdapter();
        // Show edit form on leaf items only.
        if ( !a.headerPositions.containsKey( position ) )
            MainActivity.showFunctionDialog(activity, (int)itemId);
    }
}
