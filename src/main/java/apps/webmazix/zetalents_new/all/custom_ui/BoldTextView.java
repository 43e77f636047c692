/*
 * A text view that swaps its typeface for one of three bundled font files, chosen by the
 * android:textStyle attribute. Fonts load through FontCache, so each file is read from assets
 * once. Both constructors read attrs, so it must be created with a non-null AttributeSet, as when
 * inflated from XML.
 */
package apps.webmazix.zetalents_new.all.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldTextView extends AppCompatTextView {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public BoldTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    public BoldTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(final Context context, final AttributeSet attrs) {
        // A missing attribute gives NORMAL. A combined bold|italic value (3) matches no case and
        // falls to the regular font.
        final int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        Typeface customFont = selectTypeface(context, textStyle);
        setTypeface(customFont);
    }

    private Typeface selectTypeface(Context context, int textStyle) {
        switch (textStyle) {
            case Typeface.BOLD: // bold
                return FontCache.getTypeface("font/DistBd_0.otf", context);

            case Typeface.ITALIC: // italic
                return FontCache.getTypeface("font/DistBdIt_0.otf", context);


            case Typeface.NORMAL: // regular
            default:
                return FontCache.getTypeface("font/DistDm_0.otf", context);
        }
    }
}
