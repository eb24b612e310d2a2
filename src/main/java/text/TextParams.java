/*
 * Creates a PrecomputedText parameter builder seeded with the given paint.
 */
package text;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextParams {
    public static PrecomputedText.Params.Builder newBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
