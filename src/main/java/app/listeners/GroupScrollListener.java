/*
 * Scroll handler for the group list that shows the floating add button only while the list's first
 * item is visible.
 */
package app.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.acquasys.controlref.ui.GroupActivity;

public class GroupScrollListener implements AbsListView.OnScrollListener {
    
    public final GroupActivity activity;
    
    public GroupScrollListener( GroupActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public void onScroll( AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount ) {
        // For example, firstVisibleItem 3 hides the button, and scrolling back until item 0 is
        // visible shows it again.
        GroupActivity.getFab(activity).setVisibility(
                firstVisibleItem == 0 ? View.VISIBLE : View.INVISIBLE );
    }
    
    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState ) {
        // Any scroll state change shows the button, and a following onScroll may hide it again.
        GroupActivity.getFab(activity).setVisibility( View.VISIBLE );
    }
}
