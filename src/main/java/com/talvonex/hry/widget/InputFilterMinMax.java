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
            // The new text is appended after the whole current text and parsed as one number.
            // Empty, sign-only or out-of-int-range input throws, and any exception rejects the
            // edit.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(min, max, input))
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
