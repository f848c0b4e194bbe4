/*
 * Scroll handler for the main list that shows the floating add button only when the list is at its
 * top and the screen is not full screen.
 */
package app.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.acquasys.controlref.ui.MainActivity;

public class MainScrollListener implements AbsListView.OnScrollListener {
    
    public final MainActivity activity;
    
    public MainScrollListener( MainActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onScroll( AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount ) {
        // Both conditions must hold: item 0 in full screen, or a scroll past item 0 outside full
        // screen, hides the button.
        MainActivity.getFab(activity).setVisibility( ( ( firstVisibleItem == 0 ) && ( !MainActivity.isFullScreen(activity) ) ) ? View.VISIBLE
                : View.INVISIBLE );
    }
    
    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState ) {
        // In full screen a scroll state change leaves visibility untouched, so only onScroll sets
        // it there.
        if ( !MainActivity.isFullScreen(activity) )
            MainActivity.getFab(activity).setVisibility( View.VISIBLE );
    }
}
