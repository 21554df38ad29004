package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for kexanie's MathView (io.github.kexanie.library, not served by any Maven registry;
 * the real view renders TeX in a WebView, a renderer that is not rebuilt here): a TextView that
 * shows the given text as it is.
 */
public class MathView extends TextView {

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        super.setText(text);
    }
}
