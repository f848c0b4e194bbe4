/*
 * Touch handler for the image search web view. When a touch lands on an image whose address starts
 * with http, it returns that address as the screen's OK result and closes the screen. Every other
 * touch goes on to the web view.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.acquasys.controlref.ui.SearchImageActivity;

public class SearchImageTouchListener implements View.OnTouchListener {
    
    public final SearchImageActivity activity;
    
    public SearchImageTouchListener( SearchImageActivity activity ) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        // The cast requires the listener to be attached to a WebView; the hit test type tells
        // whether an image was hit, and its extra holds the image address.
        WebView.HitTestResult hr = ( ( WebView )v ).getHitTestResult();
        String text = hr.getExtra();
        int type = hr.getType();
        Log.d( "ControlRef", "touch: Type=" + type + " getExtra = " + text );
        // Since the test is a prefix match, https addresses also pass, while a null extra, a
        // non-image hit or an address such as one starting with data: falls through.
        if ( type == WebView.HitTestResult.IMAGE_TYPE && text != null && text.startsWith( "http" ) ) {
            Intent result = new Intent();
            result.setData( Uri.parse(text) );
            // The URL is returned as the result data; the caller reads it under ProfileActivity.REQUEST_IMAGE.
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
            return true;
        }
        // Returning false leaves the touch to the web view, so scrolling and link taps keep
        // working.
        return false;
    }
}
