/*
 * Draws a bitmap repeated across the view's width and, while running, shifts it by the speed
 * attribute on each frame to make an endless horizontal scroll. start and stop toggle running;
 * onDraw tiles the bitmap from offsetX, then advances the offset and requests another frame.
 * computeX flips the tile positions when the speed is negative, so the sign sets the direction.
 * The height is the bitmap's height.
 */
package com.talbeno.caidi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.talbeno.caidi.R;

public class ScrollingImageView extends View {

    private float offsetX = 0f;
    private final Bitmap bitmap;
    private Rect clipRect = new Rect();
    private boolean running;
    private final int speed;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ParallaxView, 0, 0);
        try {
            // The speed is 10 px by default, and its sign sets the direction.
            speed = a.getDimensionPixelSize(R.styleable.ParallaxView_speed, 10);
            int imageResource = a.getResourceId(R.styleable.ParallaxView_image, 0);
            bitmap = BitmapFactory.decodeResource(getResources(), imageResource);

        } finally {
            a.recycle();
        }
    }

    private float computeX(float bitmapWidth, float offsetX) {
        if (speed < 0)
            return clipRect.width() - bitmapWidth - offsetX;
        return offsetX;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void start() {
        if (!running) {
            running = true;
            int sdk = 0;
            try {
                // If the SDK string fails to parse, sdk stays 0, so no frame is posted even though
                // running is already true.
                sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            }
        }
    }

    public void stop() {
        if (running) {
            running = false;
            // One more frame is drawn at the current offset, and onDraw no longer posts the next
            // frame.
            invalidate();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            canvas.getClipBounds(clipRect);

            float bitmapWidth = bitmap.getWidth();
            if (offsetX < -bitmapWidth) {
                // Brings the offset back within one bitmap width of zero: -650 with a width of 300
                // becomes -650 + 2 × 300 = -50, so the tile loop starts near the left edge.
                offsetX += Math.floor(Math.abs(offsetX) / bitmapWidth)
                        * bitmapWidth;
            }
            // Tiles are laid out until they pass the clip width, so the visible area stays covered
            // whatever the offset.
            for (float x = offsetX; x < clipRect.width(); x += bitmapWidth) {
                canvas.drawBitmap(bitmap, computeX(bitmapWidth, x), 0, null);
            }
            if (running) {
                // The offset always decreases by the speed's magnitude; computeX turns that into
                // rightward motion when speed is negative.
                offsetX -= Math.abs(speed);
                int sdk = 0;
                try {
                    sdk = Integer.valueOf(android.os.Build.VERSION.SDK);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                    postInvalidateOnAnimation();
                }
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is the spec size whatever the spec mode, and the measured height from super is
        // replaced by the bitmap's height.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = bitmap.getHeight();
        setMeasuredDimension(width, height);
    }
}
