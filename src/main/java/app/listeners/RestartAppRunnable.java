package app.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.acquasys.controlref.ui.SettingsActivity;

/**
 * Restarts the app so changed settings take effect from a fresh process.
 */
public class RestartAppRunnable implements Runnable {
    
    public final SettingsActivity activity;
    
    public RestartAppRunnable( SettingsActivity activity ) {
        this.activity = activity;
    }
    
    public void run() {
        try {
            // The one-second pause gives the UI time to finish before the process ends.
            Thread.sleep( 1000 );
        } catch ( Exception ex ) {
        }
        
        // FLAG_CANCEL_CURRENT cancels any pending intent with the same request code before making
        // this one; from Android 12 on, the intent must also say whether it is mutable.
        PendingIntent intent = PendingIntent
                .getActivity( activity, 123456,
                        new Intent( activity, activity.getClass() ), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE );
        AlarmManager mgr = (AlarmManager)activity
                .getSystemService( Context.ALARM_SERVICE );
        // The alarm fires one second after the kill and relaunches this activity.
        mgr.set( AlarmManager.RTC,
                System.currentTimeMillis() + 1000, intent );
        Process.killProcess( Process.myPid() );
    }
}
