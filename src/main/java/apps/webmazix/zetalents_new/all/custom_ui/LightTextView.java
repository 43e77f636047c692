/*
 * A text view that loads its typeface through FontCache from the android:textStyle attribute. Bold
 * and regular both map to the same light font file; only italic picks a separate file. Like the
 * other custom text views, both constructors need a non-null AttributeSet.
 */
package apps.webmazix.zetalents_new.all.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LightTextView extends AppCompatTextView {
    public static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public LightTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    public LightTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(final Context context, final AttributeSet attrs) {
        // When absent, this defaults to NORMAL. A bold|italic value (3) hits the default branch
        // and gets the light regular font.
        final int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);
        Typeface customFont = selectTypeface(context, textStyle);
        setTypeface(customFont);

    }

    private Typeface selectTypeface(Context context, int textStyle) {
        switch (textStyle) {
            case Typeface.BOLD: // bold
                return FontCache.getTypeface("font/DistLt_0.otf", context);

            case Typeface.ITALIC: // italic
                return FontCache.getTypeface("font/DistLtIt_0.otf", context);

            case Typeface.NORMAL: // regular
            default:
                return FontCache.getTypeface("font/DistLt_0.otf", context);
        }
    }


}
