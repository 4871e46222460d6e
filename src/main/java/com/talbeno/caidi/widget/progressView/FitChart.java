/*
 * Draws a ring from the values list, the minimum and maximum, seek and rotation. seek is written
 * either by the fill animator, when begin is on, or by setAnimationSeek, which cancels that
 * animator. rotation is written by the spin animator between start and stop. Each segment's sweep
 * is its value over the range (maximum minus minimum), and the segments are laid end to end.
 */
package com.talbeno.caidi.widget.progressView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A ring chart: a grey track and, over it, the segments set by setValue or setValues, each
 * covering its share of the scale between the minimum and maximum value. setAnimationSeek draws
 * only the given fraction (0 to 1) of the segments, which lets a pull gesture fill the ring;
 * start spins the ring until stop. With begin set, the segments fill from 0 once when set.
 */
public class FitChart extends View {

    private static final int COLOR_TRACK = Color.parseColor("#FFE0E0E0");
    private static final int COLOR_VALUE = Color.parseColor("#FF4CAF50");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * setValues copies the elements into this list, so later changes to the caller's collection
     * are not seen.
     */
    private final List<FitChartValue> values = new ArrayList<>();
    private float minValue = 0f;
    private float maxValue = 100f;
    /**
     * The fraction of the segment run that is drawn. It starts at 1 so that, without animation,
     * everything shows.
     */
    private float seek = 1f;
    /**
     * Degrees added to every segment's start angle. The spin animator sets it and stop resets it
     * to 0.
     */
    private float rotation;
    /**
     * Read only when values are set, so changing it does not affect values already shown.
     */
    private boolean begin = true;
    private ValueAnimator spinAnimator;
    private ValueAnimator fillAnimator;

    public FitChart(Context context) {
        this(context, null);
    }

    public FitChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }

    public void setBegin(boolean begin) {
        this.begin = begin;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        values.clear();
        // Replaces all segments with one segment in the default green.
        values.add(new FitChartValue(value, COLOR_VALUE));
        onValuesChanged();
    }

    public void setValues(Collection<FitChartValue> newValues) {
        values.clear();
        values.addAll(newValues);
        onValuesChanged();
    }

    private void onValuesChanged() {
        // Each call restarts the fill from 0 over 800 ms, even midway, and cancels the old
        // animator so two never write seek. Without begin, seek keeps its last value, e.g. after
        // setAnimationSeek(0.3) the new values show only 30%.
        if (begin) {
            if (fillAnimator != null) {
                fillAnimator.cancel();
            }
            fillAnimator = ValueAnimator.ofFloat(0f, 1f);
            fillAnimator.setDuration(800);
            fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    seek = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            fillAnimator.start();
        } else {
            invalidate();
        }
    }

    /** Draws the given fraction of the segments, kept between 0 and 1. */
    public void setAnimationSeek(float seek) {
        // Cleared first, otherwise a running fill would overwrite the hand-set seek on its next
        // frame.
        if (fillAnimator != null) {
            fillAnimator.cancel();
            fillAnimator = null;
        }
        // Example: 1.4 becomes 1 and -0.2 becomes 0.
        this.seek = Math.max(0f, Math.min(1f, seek));
        invalidate();
    }

    public void start() {
        // A second start while spinning is ignored, so only one spin animator ever runs.
        if (spinAnimator != null) {
            return;
        }
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    public void stop() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        // Resetting rotation returns the first segment's start to the top.
        rotation = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        // With no content space left after padding, nothing is drawn, not even the track.
        if (size <= 0) {
            return;
        }
        float stroke = Math.max(2f, size / 10f);
        float left = getPaddingLeft() + (w - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (h - size) / 2f + stroke / 2f;
        // The stroke is a tenth of the square, and the bounds are inset by half a stroke so the
        // stroke stays inside. For example, size 200 gives stroke 20 and bounds 180 wide starting
        // 10 px in.
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);

        paint.setColor(COLOR_TRACK);
        canvas.drawArc(bounds, 0f, 360f, false, paint);

        float range = maxValue - minValue;
        // A zero or negative range draws only the track and avoids dividing by zero.
        if (range <= 0f) {
            return;
        }
        // Segments follow one another from the top, clockwise; seek cuts the whole run short.
        float limit = 360f * seek;
        float angle = 0f;
        for (FitChartValue value : values) {
            if (angle >= limit) {
                break;
            }
            // The value is not shifted by minValue, e.g. min 0, max 100 and value 25 give 90°.
            float sweep = 360f * value.getValue() / range;
            // Segments are clipped at the seek limit. For example, seek 0.5 sets a limit of 180°,
            // so segments of 120° and 120° draw as 120° and 60°. With seek 1 the total is capped
            // at one turn.
            sweep = Math.min(sweep, limit - angle);
            paint.setColor(value.getColor());
            // -90° is the top, and rotation turns the whole run.
            canvas.drawArc(bounds, -90f + rotation + angle, sweep, false, paint);
            angle += sweep;
        }
    }
}
