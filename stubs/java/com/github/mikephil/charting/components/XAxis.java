/* Stand-in for MPAndroidChart v3, which no registry here serves: the members the history screen calls. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
