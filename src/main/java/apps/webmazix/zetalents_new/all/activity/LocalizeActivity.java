/*
 * Applies the language saved in preferences to this activity's resources when it is created. The
 * English constant selects "en", the Arabic constant selects "ar", and any other stored value
 * falls back to "en". When nothing is saved, the configuration is left unchanged.
 */
package apps.webmazix.zetalents_new.all.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import apps.webmazix.zetalents_new.all.modal.Language;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;

import java.util.Locale;

public class LocalizeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        String selectedLanguage = MyAppPreference.getInstance(LocalizeActivity.this).get_selected_lang();
        if (selectedLanguage != null) {
            if (selectedLanguage.equals(Language.ENGLISH)) {
                configuration.setLocale(new Locale("en"));
            } else if (selectedLanguage.equals(Language.ARABIC)) {
                configuration.setLocale(new Locale("ar"));
            } else {
                configuration.setLocale(new Locale("en"));
            }
            // This runs during onCreate, so a subclass that calls super.onCreate before inflating
            // its layout gets strings for the chosen locale.
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }


}
