/*
 * A text input layout that sets the regular font file on itself at the end of each of its three
 * constructors. This applies whether it is built in code or inflated from XML.
 */
package apps.webmazix.zetalents_new.all.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

public class RegularTextInputLayout extends TextInputLayout {
    public RegularTextInputLayout(Context context) {
        super(context);
        init();
    }

    public RegularTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RegularTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        try {
            // This reads straight from assets, not through FontCache, so every instance loads the
            // file again. On failure the stack trace is printed and the layout keeps its default
            // typeface.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/DistDm_0.otf");
            setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
