package com.telritro.kopasasaapp;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.telritro.kopasasaapp.app.AppController;

/**
 * The app's settings; each preference shows its value as its summary.
 */
public class SettingsActivity extends AppCompatPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppController.getInstance().setupActionBar(getSupportActionBar());

        // the file PrefManager keeps, so the app reads what is set here
        getPreferenceManager().setSharedPreferencesName("kopasasa");
        addPreferencesFromResource(R.xml.pref_general);

        SummaryUpdateListener listener = new SummaryUpdateListener();
        PreferenceScreen screen = getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            preference.setOnPreferenceChangeListener(listener);
            listener.onPreferenceChange(preference,
                    preference.getSharedPreferences().getString(preference.getKey(), ""));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
