package app.listeners;

import android.preference.ListPreference;
import android.preference.Preference;

/**
 * Keeps a preference's summary in step with its new value.
 */
public final class ListPreferenceSummaryListener implements Preference.OnPreferenceChangeListener {
    
    public boolean onPreferenceChange( Preference preference,
            Object value ) {
        String stringValue = value.toString();
        CharSequence summary = stringValue;
        
        if ( preference instanceof ListPreference ) {
            // For list preferences, look up the correct
            // display value in the preference's 'entries'
            // list.
            ListPreference listPreference = (ListPreference)preference;
            int index = listPreference.findIndexOfValue(stringValue);
            // Set the summary to reflect the new value.
            summary = index >= 0 ? listPreference.getEntries()[index] : null;
        }
        
        preference.setSummary( summary );
        // Always accepts the change; this listener only updates the display.
        return true;
    }
    
}
