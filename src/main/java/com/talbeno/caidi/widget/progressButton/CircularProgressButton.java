/*
 * The progress field drives two things. setProgress sets the background, the text and the spinner,
 * and onDraw draws the arc on top of what Button draws. The spinner animator starts only in the
 * 1–99 range and only if indeterminate mode was set beforehand. Changing the mode later has no
 * effect until the next setProgress call. Going to 0 or 100, or detaching, stops it.
 */
package com.talbeno.caidi.widget.progressButton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

/**
 * A button with three states told by its progress: 0 is idle (shows the idle text), 1 to 99 is
 * working (no text, a spinning arc in indeterminate mode, else an arc of that share), 100 is done
 * (shows the complete text). setIdleText and setCompleteText only store the texts; setProgress
 * shows the one of the state it enters. Clicks still arrive in every state.
 */
public class CircularProgressButton extends Button {

    private static final int COLOR_IDLE = Color.parseColor("#FF4CAF50");
    private static final int COLOR_PROGRESS = Color.parseColor("#FFE0E0E0");
    private static final int COLOR_COMPLETE = Color.parseColor("#FF2E7D32");

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private CharSequence idleText;
    private CharSequence completeText;
    /**
     * Holds the value as passed, even outside 0–100.
     */
    private int progress;
    private boolean indeterminateProgressMode;
    private float spinAngle;
    private ValueAnimator spinAnimator;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both texts start as the layout's text, so each state shows that text until a setter
        // replaces it.
        idleText = getText();
        completeText = getText();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(COLOR_IDLE);
        // A plain colour replaces Button's default background drawable.
        setBackgroundColor(COLOR_IDLE);
        setTextColor(Color.WHITE);
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
    }

    public int getProgress() {
        return progress;
    }

    public void setIdleText(String idleText) {
        this.idleText = idleText;
    }

    public void setCompleteText(String completeText) {
        this.completeText = completeText;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Out-of-range values count as the nearest end, e.g. setProgress(150) shows the complete
        // text and no arc, while getProgress returns 150.
        if (progress <= 0) {
            stopSpin();
            setBackgroundColor(COLOR_IDLE);
            setText(idleText);
        } else if (progress >= 100) {
            stopSpin();
            setBackgroundColor(COLOR_COMPLETE);
            setText(completeText);
        } else {
            // In determinate mode nothing animates here. The invalidate below redraws the arc for
            // the new share.
            setBackgroundColor(COLOR_PROGRESS);
            setText("");
            if (indeterminateProgressMode) {
                startSpin();
            }
        }
        invalidate();
    }

    private void startSpin() {
        // Repeated mid-range calls, e.g. 40 then 60, keep the running spinner instead of
        // restarting it.
        if (spinAnimator != null) {
            return;
        }
        // One full turn per second at constant speed, repeated forever, feeding spinAngle to
        // onDraw.
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    private void stopSpin() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            // Cleared so that startSpin can create a new animator later.
            spinAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animation so it does not keep redrawing a view that has left the
        // window.
        stopSpin();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Button draws its background and text first, and the arc goes on top.
        super.onDraw(canvas);
        if (progress > 0 && progress < 100) {
            // The arc's square is 60% of the shorter side and centred. For example, a 300×120
            // button gives size 72, stroke 7.2, left 114 and top 24. Half the stroke falls outside
            // the square.
            float size = Math.min(getWidth(), getHeight()) * 0.6f;
            float stroke = Math.max(3f, size / 10f);
            arcPaint.setStrokeWidth(stroke);
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            arcBounds.set(left, top, left + size, top + size);
            if (indeterminateProgressMode) {
                // A fixed 270° arc whose start is turned by spinAngle, so it appears to spin.
                canvas.drawArc(arcBounds, spinAngle - 90f, 270f, false, arcPaint);
            } else {
                // The arc starts at the top (-90°) and runs clockwise, e.g. progress 25 sweeps
                // 90°.
                canvas.drawArc(arcBounds, -90f, 360f * progress / 100f, false, arcPaint);
            }
        }
    }
}
