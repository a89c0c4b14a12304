/* Stand-in for MPAndroidChart v3, which no registry here serves: the members the history screen calls. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stores axis settings in fields; setLabelCount keeps any count, where MPAndroidChart clamps it to
 * 2 through 25.
 */
public abstract class AxisBase extends ComponentBase {
    protected int axisLineColor = 0xFF808080;
    protected int gridColor = 0xFFC0C0C0;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected int labelCount = 6;
    protected ValueFormatter valueFormatter;

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
