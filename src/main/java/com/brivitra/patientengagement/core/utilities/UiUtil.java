/*
 * Converts density-independent sizes to pixels, tints drawables, resolves theme colors and draws
 * round profile images. createProfileImage either center-crops the photo into a circle or, without
 * a photo, fills a circle with the color and writes up to two initials taken from the name.
 */
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Sizes, colors and images for views.
 */
public final class UiUtil {
    private UiUtil() {
    }

    /**
     * Scales by the display density: 16dp at density 2.0 gives 32px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() gives the drawable its own state, so the tint doesn't spread to other
            // drawables loaded from the same resource.
            DrawableCompat.setTint(drawable.mutate(), color);
        }
    }

    /**
     * The color a theme attribute of the context resolves to.
     */
    public static int getColorFromAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return Color.BLACK;
        }
        // A non-zero resourceId means the value came from a color resource, which is read through
        // ContextCompat; otherwise data holds the color value itself.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /**
     * A round profile picture of the given size: the photo when there is one, otherwise the
     * initials of the name in white on the color.
     */
    public static Bitmap createProfileImage(Context context, Bitmap photo, int color, String name, int sizePx) {
        Bitmap image = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = sizePx / 2f;
        if (photo != null) {
            BitmapShader shader = new BitmapShader(photo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The larger of the two ratios makes the photo cover the circle, and the overflow is
            // cropped. Example: a 200x100 photo at size 50 gets scale 0.5 (100x50), then shifts by
            // -25 on x, leaving its middle 50 pixels.
            float scale = Math.max((float) sizePx / photo.getWidth(), (float) sizePx / photo.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((sizePx - photo.getWidth() * scale) / 2f, (sizePx - photo.getHeight() * scale) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawCircle(radius, radius, radius, paint);
            return image;
        }
        paint.setColor(color);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The initials are 40% of the image size.
        paint.setTextSize(sizePx * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        String initials = getInitials(name);
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down and
        // centers the text vertically on the circle.
        canvas.drawText(initials, radius, radius - (paint.descent() + paint.ascent()) / 2f, paint);
        return image;
    }

    private static String getInitials(String name) {
        StringBuilder initials = new StringBuilder();
        if (name != null) {
            // Takes the first code point of each word until there are two, so "mary ann lee" gives
            // "MA". A null or blank name gives "", which leaves only the colored circle.
            for (String part : name.trim().split("\\s+")) {
                if (!part.isEmpty() && initials.length() < 2) {
                    initials.appendCodePoint(Character.toUpperCase(part.codePointAt(0)));
                }
            }
        }
        return initials.toString();
    }
}
