/*
 * Wraps a drawable that is already available, so an image view can show it without loading
 * anything.
 */
package com.brivitra.patientengagement.core.images;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * An image the app already has.
 */
public class LocalImageDataSource implements IImageDataSource {
    private final Drawable drawable;

    /**
     * The resource is resolved once, here, through ContextCompat, and the drawable is then held
     * for the object's life.
     */
    public LocalImageDataSource(Context context, int drawableResId) {
        this(ContextCompat.getDrawable(context, drawableResId));
    }

    public LocalImageDataSource(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
