/*
 * Applies the saved language to the app resources before a fragment view is built, so subclasses
 * that call this onCreateView render in English or Arabic.
 */
package apps.webmazix.zetalents_new.all.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import apps.webmazix.zetalents_new.all.constants.Constant;
import apps.webmazix.zetalents_new.all.modal.Language;
import apps.webmazix.zetalents_new.all.webapi.util.MyAppPreference;

import java.util.Locale;

public class LocalizeFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // With no saved value the configuration is left unchanged; any saved value other than the
        // two known languages falls back to English.
        String lang = MyAppPreference.getInstance(getActivity()).getFromPreference(Constant.KEY_SAVED_LANGUAGE);

        if (lang != null) {
            if (lang.equals(Language.ENGLISH))
                conf.setLocale(new Locale("en"));
            else if (lang.equals(Language.ARABIC))
                conf.setLocale(new Locale("ar"));
            else
                conf.setLocale(new Locale("en"));
            // Pushes the changed locale into the Resources object from getResources(), which later
            // string and layout lookups through it use.
            res.updateConfiguration(conf, dm);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
