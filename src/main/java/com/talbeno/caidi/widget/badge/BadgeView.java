/*
 * The constructor moves the target into a new FrameLayout in the target's slot and lays the badge
 * over it. applyPosition turns the chosen corner and margins into FrameLayout gravity and margins.
 * Without a target that has a ViewGroup parent, the badge is attached nowhere, and the position
 * setters only store their values.
 */
package com.talbeno.caidi.widget.badge;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label pinned to a corner of another view. The constructor puts the target into a
 * new FrameLayout, in the target's place and with its layout parameters, and lays the badge over
 * it. The badge starts hidden; show and hide switch it.
 */
public class BadgeView extends TextView {

    /**
     * Corner codes for setBadgePosition; any other value is treated as top-right.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setVisibility(View.GONE);
        // A null target, or one not yet in a ViewGroup, leaves the badge unattached.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // The target is removed before the container takes its index and layout parameters, so
            // the container occupies exactly the target's old slot.
            parent.removeView(target);

            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, params);
            // The target fills the container, so the container's size follows the target's old
            // parameters.
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The badge is added after the target, so it is drawn on top of it.
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            applyPosition();
        }
    }

    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
        applyPosition();
    }

    /** Margins in pixels from the chosen corner. */
    public void setBadgeMargin(int horizontal, int vertical) {
        this.horizontalMargin = horizontal;
        this.verticalMargin = vertical;
        applyPosition();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyPosition() {
        // Without FrameLayout parameters, meaning the badge is not inside the container, there is
        // nothing to position.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        // Margins are cleared first so a previous corner's margins do not remain, e.g. when
        // switching to centre.
        lp.setMargins(0, 0, 0, 0);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                // Margins always count inward from the chosen corner: top-left uses left and top,
                // and bottom-right uses right and bottom.
                lp.setMargins(horizontalMargin, verticalMargin, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(horizontalMargin, 0, 0, verticalMargin);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, horizontalMargin, verticalMargin);
                break;
            case POSITION_CENTER:
                // The centre position uses no margins.
                lp.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_RIGHT:
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, verticalMargin, horizontalMargin, 0);
                break;
        }
        // Setting the parameters again makes the new gravity and margins take effect in the next
        // layout.
        setLayoutParams(lp);
    }
}
