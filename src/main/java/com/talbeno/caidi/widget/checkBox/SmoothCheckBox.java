/*
 * Draws the box from one float, fraction, while the checked flag holds the logical state. Every
 * state change passes through the three-argument setChecked, whether it comes from a tap, from
 * toggle or from the two-argument overload. That method cancels any running animation, then either
 * animates fraction from its current value or sets it at once, and only then tells the listener.
 * onDraw reads fraction alone, so during an animation the look trails the state.
 */
package com.talbeno.caidi.widget.checkBox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check box drawn by hand: a grey ring when unchecked, a filled green circle with a white
 * tick when checked. A tap toggles it and tells the listener; code sets the state with or without
 * an animation and chooses whether the listener hears of it.
 */
public class SmoothCheckBox extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private static final int COLOR_CHECKED = Color.parseColor("#FF4CAF50");
    private static final int COLOR_UNCHECKED = Color.parseColor("#FFBDBDBD");
    /**
     * onMeasure turns this into pixels with the screen density, e.g. 22 dp at density 2.0 gives 44
     * px, plus padding.
     */
    private static final int DEFAULT_SIZE_DP = 22;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every draw and reset before it is rebuilt, so onDraw allocates nothing.
     */
    private final Path tick = new Path();
    private boolean checked;
    /** 0 draws the unchecked look, 1 the checked look; values between are the animation. */
    private float fraction;
    /**
     * Holds the last animation started, so the next state change can cancel it before anything
     * else writes fraction.
     */
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true, true);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state without telling the listener. */
    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked, animate, false);
    }

    public void setChecked(boolean checked, boolean animate, boolean notify) {
        // changed is taken before the assignment. Setting the same state again sends no callback
        // and starts no animation, but it still cancels a running animation and snaps fraction to
        // the target.
        boolean changed = this.checked != checked;
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        // The animation starts from the current fraction, so reversing midway continues from
        // there, e.g. 0.4 back to 0. The duration stays 200 ms whatever the distance. A view that
        // is not attached to a window snaps at once.
        if (animate && changed && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(fraction, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
        // The listener runs after the state is stored, so isChecked inside the callback already
        // returns the new value. It runs when the animation starts, not when it ends.
        if (notify && changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void toggle(boolean animate, boolean notify) {
        setChecked(!checked, animate, notify);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        // resolveSize keeps an EXACTLY size from the parent and caps the wanted size by an AT_MOST
        // limit.
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // Example: 44 px with no padding gives a radius of 22 and a stroke of 2.75, and the 2 px
        // floor applies below a radius of 16.
        float radius = Math.min(w, h) / 2f;
        float stroke = Math.max(2f, radius / 8f);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The ring turns green as soon as fraction leaves 0, not at the end of the animation.
        paint.setColor(fraction > 0f ? COLOR_CHECKED : COLOR_UNCHECKED);
        // Drawing at the radius minus half the stroke keeps the stroke inside the view's content
        // box.
        canvas.drawCircle(cx, cy, radius - stroke / 2f, paint);

        if (fraction > 0f) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_CHECKED);
            // The fill grows from the centre in step with fraction, e.g. half the ring's radius at
            // 0.5.
            canvas.drawCircle(cx, cy, (radius - stroke / 2f) * fraction, paint);

            tick.reset();
            // Tick points are fractions of the radius, so the tick scales with the view.
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.2f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The tick fades in with the fill, e.g. fraction 0.5 gives alpha 127.
            paint.setColor(Color.argb((int) (255 * fraction), 255, 255, 255));
            canvas.drawPath(tick, paint);
        }
    }
}
