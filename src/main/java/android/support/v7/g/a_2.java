/*
 * Upper-cases displayed text using the locale that is read once from the context's configuration
 * at construction, so later locale changes are not picked up.
 */
package android.support.v7.g;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.RestrictTo;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

@RestrictTo
public final class a_2 implements TransformationMethod {
    private Locale a;

    public a_2(Context context) {
        this.a = context.getResources().getConfiguration().locale;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // Null in gives null out; toString drops any spans, so styled text comes back plain.
        return charSequence != null ? charSequence.toString().toUpperCase(this.a) : null;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
    }
}
