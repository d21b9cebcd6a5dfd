package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops characters the server can't store: those outside the Basic Multilingual Plane, such as
 * emoji, and control characters other than line breaks.
 */
public class CharacterSetInputFilter implements InputFilter {
    public CharacterSetInputFilter(Context context) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (Character.isISOControl(c) && c != '\n')) {
                changed = true;
            } else {
                kept.append(c);
            }
        }
        return changed ? kept : null;
    }
}
