/*
 * Draws a rounded rectangle that covers the whole view: a translucent white fill with a grey
 * dashed outline on top. The paints and the corner radius are built lazily on the first onDraw,
 * because neither constructor sets them.
 */
package com.brivitra.patientengagement.authentication.login.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivitra.patientengagement.authentication.R;
import com.brivitra.patientengagement.core.utilities.UiUtil;

/**
 * Renders a dashed-border card shape
 */
public class DashedCardView extends View {
    private float cornerRadius;
    private Paint fillPaint;
    private Paint strokePaint;

    public DashedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashedCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The corner radius is 16dp converted to pixels; the fill's alpha is 140 of 255, about 55
     * percent opaque.
     */
    private void initPaints() {
        cornerRadius = UiUtil.dpToPx(getContext(), 16);

        fillPaint = new Paint();
        fillPaint.setColor(Color.argb(140, 255, 255, 255));
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        float dashLength = getResources().getDimensionPixelSize(R.dimen.wp_dashed_length);
        float dashSpaceLength = getResources().getDimensionPixelSize(R.dimen.wp_dashed_space_length);
        float dashWidth = getResources().getDimensionPixelSize(R.dimen.wp_dashed_width);
        // The interval array is one dash then one gap, both taken from dimension resources; phase
        // 0 starts the pattern at the path's origin.
        strokePaint.setPathEffect(new DashPathEffect(new float[] {dashLength, dashSpaceLength}, 0));
        strokePaint.setColor(getResources().getColor(R.color.wp_Grey69));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(dashWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // fillPaint serves as the initialized flag, since initPaints sets every paint field
        // together; a null fill means none are ready yet.
        if (fillPaint == null) {
            initPaints();
        }

        // The fill is drawn first so the dashed stroke stays visible over it; both use the same
        // bounds and radius.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, strokePaint);
    }
}
