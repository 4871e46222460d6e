package com.lhh.apst.library;

/**
 * Stand-in for the Margins class of the AdvancedPagerSlidingTabStrip library (com.lhh.apst, not
 * served): the margins, in pixels, of a tab's tips badge.
 */
public class Margins {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public Margins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
