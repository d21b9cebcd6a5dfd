/*
 * Resolves a color for one of the listed branding roles, in the given context.
 */
package com.brivitra.patientengagement.core.session;

import android.content.Context;

/**
 * An organization's branding.
 */
public interface IPETheme {
    int getBrandedColor(Context context, BrandedColor brandedColor);

    enum BrandedColor {
        BACKGROUND_COLOR,
        HEADER_BACKGROUND_COLOR,
        HEADER_TEXT_COLOR,
        TINT_COLOR
    }
}
