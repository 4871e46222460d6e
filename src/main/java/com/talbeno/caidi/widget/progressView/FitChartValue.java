package com.talbeno.caidi.widget.progressView;

/**
 * One coloured segment of a FitChart: its size on the chart's scale and its colour.
 */
public class FitChartValue {

    private final float value;
    private final int color;

    public FitChartValue(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
