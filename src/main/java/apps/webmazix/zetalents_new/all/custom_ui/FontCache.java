package apps.webmazix.zetalents_new.all.custom_ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Keeps one Typeface per asset path in a static map, so every view using the same path shares a
 * single loaded instance for the life of the process.
 */
public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontName, Context context) {
        Typeface typeface = fontCache.get(fontName);
        if (typeface == null) {
            try {
                // A failed load is printed and returns null without caching anything, so the next
                // call with that path tries again.
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            fontCache.put(fontName, typeface);
        }

        return typeface;
    }
}
