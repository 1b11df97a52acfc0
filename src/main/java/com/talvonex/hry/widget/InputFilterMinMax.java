package com.talvonex.hry.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 设置输入范围
 */

public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The new text replaces dest[dstart, dend) and the result is parsed as one number.
            // Empty, sign-only or out-of-int-range input throws, and any exception rejects the
            // edit.
            int input = Integer.parseInt(dest.toString().substring(0, dstart) + source.subSequence(start, end) + dest.toString().substring(dend));
            if (isInRange(min, max, input))
                return null;
            // A number below the range is kept while typing more digits can still bring it into
            // the range (for 10-100, "5" may become 50).
            for (long n = input, span = 1; input > 0 && n <= Math.max(min, max); n *= 10, span *= 10)
                if (n + span - 1 >= Math.min(min, max))
                    return null;
        } catch (Exception nfe) {
        }
        // An empty string drops the typed characters. A null return above keeps them.
        return "";
    }

    /**
     * Bounds may be given in either order. Both ends are inclusive.
     */
    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
