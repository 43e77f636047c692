/*
 * A text view that loads its typeface through FontCache from the android:textStyle attribute. Bold
 * and regular both resolve to the same regular font file, and italic resolves to its italic file.
 * Both constructors read attrs, so a non-null AttributeSet is required.
 */
package apps.webmazix.zetalents_new.all.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RegularTextView extends AppCompatTextView {

    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public RegularTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    public RegularTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(final Context context, final AttributeSet attrs) {
        // An absent attribute gives NORMAL. A bold|italic value (3) matches no case and uses the
        // regular font.
        final int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        Typeface customFont = selectTypeface(context, textStyle);
        setTypeface(customFont);
    }

    private Typeface selectTypeface(Context context, int textStyle) {
        switch (textStyle) {
            case Typeface.BOLD: // bold
                return FontCache.getTypeface("font/DistDm_0.otf", context);

            case Typeface.ITALIC: // italic

                return FontCache.getTypeface("font/DistDmIt_0.otf", context);

            case Typeface.NORMAL: // regular
            default:
                return FontCache.getTypeface("font/DistDm_0.otf", context);
        }
    }
}
