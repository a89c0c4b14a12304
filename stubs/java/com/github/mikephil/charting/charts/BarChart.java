/* Stand-in for MPAndroidChart v3, which no registry here serves: the members the history screen calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws one bar per entry, scaled to the largest, in its data set's colours. */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /**
     * This stub ignores the flag, whereas MPAndroidChart draws a shaded background behind each bar
     * when it is enabled.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    /**
     * This stub only redraws, whereas MPAndroidChart animates the bars growing along Y over the
     * given duration.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /**
     * Only plain bars are drawn here: the description and the three axes are stored but never
     * drawn, unlike MPAndroidChart.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float max = 0;
        int count = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getY());
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        float slot = (float) getWidth() / count;
        int index = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++, index++) {
                float height = max > 0 ? getHeight() * set.getEntries().get(i).getY() / max : 0;
                paint.setColor(set.getColor(i));
                canvas.drawRect(index * slot + slot * 0.1f, getHeight() - height, (index + 1) * slot - slot * 0.1f, getHeight(), paint);
            }
        }
    }
}
