/*
 * Lists mobile data usage for today and each of the previous 31 days, as text rows with a status
 * label and as a bar chart. getDataByDate queries the device summary between two local midnights,
 * given as day offsets from today. onCreate calls it for offsets 0 to 31, first to build the
 * average and the maximum, then again for each row's text, status and bar height. onCreate assigns
 * Constants.sharedPreferences before the first query, which reads the subscriber id from it.
 */
package in.evdelix;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import in.evdelix.databinding.ActivityHistoryBinding;
import in.evdelix.databinding.ItemHistoryRowBinding;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class HistoryActivity extends AppCompatActivity {
    ActivityHistoryBinding activityHistoryBinding;
    NetworkStatsManager networkStatsManager;
    /**
     * Holds only the result of the latest query; every getDataByDate call overwrites it.
     */
    NetworkStats.Bucket bucket;
    /**
     * Holds the running sum of daily bytes until onCreate divides it into the average.
     */
    long avgDataConsumed = 0;
    long maxDataConsumed = 0;
    /**
     * Both loops run from 0 to HISTORY_DAYS inclusive, so 32 days are shown and averaged.
     */
    final int HISTORY_DAYS = 31;

    /**
     * Picks the unit with integer division by 1024 and formats with float division, using binary
     * units throughout; the pattern shows up to two decimals and drops trailing zeros. Example:
     * 1,572,864 bytes is 1,536 KB, so MB is chosen and 1,572,864 / 1,048,576 gives "1.5 MB"; 512
     * bytes gives "0.5 KB".
     */
    public String checkDataValue(long sizeInBytes) {
        String value;
        DecimalFormat df = new DecimalFormat("###.##");
        if (((sizeInBytes / 1024) / 1024) >= 1024) {
            value = df.format(sizeInBytes / (1024 * 1024 * 1024f)) + " GB";
        } else if ((sizeInBytes / 1024) >= 1024) {
            value = df.format(sizeInBytes / (1024 * 1024f)) + " MB";
        } else {
            value = df.format(sizeInBytes / (1024f)) + " KB";
        }
        return value;
    }

    /**
     * Shifts the current moment by the given number of days (negative goes back), keeps the time
     * of day, and formats in the default locale and time zone.
     */
    public String dateOf(int day, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        DateFormat myDateFormat = new SimpleDateFormat(format);
        return myDateFormat.format(calendar.getTime());
    }

    /**
     * Both bounds are day offsets from today moved to local midnight, so (-i, -i + 1) is exactly
     * the i-th day back. (-1, 0) is yesterday, and (0, 1) is today up to now. A failed query
     * returns 0, the same as a day with no usage.
     */
    public Long getDataByDate(int startDay, int endDay) {
        long dataOfTem = 0;
        Calendar sCal = Calendar.getInstance();
        sCal.add(Calendar.DATE, startDay);
        sCal.set(Calendar.HOUR_OF_DAY, 0);
        sCal.set(Calendar.MINUTE, 0);
        sCal.set(Calendar.SECOND, 0);
        sCal.set(Calendar.MILLISECOND, 0);
        Calendar eCal = Calendar.getInstance();
        eCal.add(Calendar.DATE, endDay);
        eCal.set(Calendar.HOUR_OF_DAY, 0);
        eCal.set(Calendar.MINUTE, 0);
        eCal.set(Calendar.SECOND, 0);
        eCal.set(Calendar.MILLISECOND, 0);
        try {
            bucket = networkStatsManager.querySummaryForDevice(
                    ConnectivityManager.TYPE_MOBILE,
                    Constants.sharedPreferences.getString(Constants.subscriber_id, null),
                    sCal.getTimeInMillis(),
                    eCal.getTimeInMillis());
            dataOfTem = (bucket.getRxBytes() + bucket.getTxBytes());
        } catch (RemoteException e) {
            Log.e("RemoteException", e.getMessage());
        }
        return dataOfTem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityHistoryBinding = ActivityHistoryBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(activityHistoryBinding.getRoot());
        //status bar transparent codes
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        //settings
        Constants.sharedPreferences = getApplicationContext().getSharedPreferences(Constants.settings, MODE_PRIVATE);
        //network stats
        networkStatsManager = getApplicationContext().getSystemService(NetworkStatsManager.class);
        //following hides the guide for diagram
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 2000 ms after onCreate; the zoom guide starts fading out and is removed
                // from the layout.
                activityHistoryBinding.llZoomGuide.startAnimation(AnimationUtils.loadAnimation(HistoryActivity.this, android.R.anim.fade_out));
                activityHistoryBinding.llZoomGuide.setVisibility(View.GONE);
            }
        }, 2000);

        //Chart labels
        ArrayList<BarEntry> data = new ArrayList<>();
        ArrayList<String> descriptions = new ArrayList<String>();
        // Each pass covers one whole local day, with i = 0 being today so far. Its result is added
        // to the sum and compared with the current maximum.
        for (int i = 0; i <= HISTORY_DAYS; i++) {
            avgDataConsumed += getDataByDate(-i, -i + 1);
            if (getDataByDate(-i, -i + 1) > maxDataConsumed)
                maxDataConsumed = getDataByDate(-i, -i + 1);
        }
        //analyze avg data consumption over the HISTORY_DAYS + 1 days summed above
        avgDataConsumed = avgDataConsumed / (HISTORY_DAYS + 1);

        //add avg data to text view
        activityHistoryBinding.tvAvgData.setText(checkDataValue(avgDataConsumed));

        // Labels are tested in order. A zero day is labelled Zero. A day exactly at half the
        // average, or at the average, skips Mid.
        for (int i = 0; i <= HISTORY_DAYS; i++) {
            long dataOfTem = getDataByDate(-i, -i + 1);

            ItemHistoryRowBinding itemHistoryRowBinding = ItemHistoryRowBinding.inflate(getLayoutInflater());
            itemHistoryRowBinding.tvHistoryTemData.setText(checkDataValue(dataOfTem));
            itemHistoryRowBinding.tvHistoryTemDate.setText(dateOf(-i, "dd MMM"));
            activityHistoryBinding.historyLl.addView(itemHistoryRowBinding.getRoot());
            // IndexAxisValueFormatter labels an x value by list index, and the bar for day i sits
            // at x = i + 1, so it reads entry i + 1, which is dateOf(-i), the bar's own date. For
            // example, yesterday (i = 1) sits at x = 2 and reads entry 2, built from dateOf(-1).
            descriptions.add(dateOf(-(i - 1), "dd/MMM"));
            // Bar height is bytes / 1024³, in GB; 536,870,912 bytes gives 0.5.
            BarEntry element = new BarEntry(i + 1, (getDataByDate(-i, -i + 1)) / (1024 * 1024f) / 1024);
            data.add(element);

            //data analyze
            if (dataOfTem != 0 && dataOfTem < (avgDataConsumed/2)) {
                itemHistoryRowBinding.tvStatus.setText("Low");
                itemHistoryRowBinding.statusCard.setCardBackgroundColor(0xFF64FFDA);
            } else if ((avgDataConsumed/2)<dataOfTem && dataOfTem < avgDataConsumed) {
                itemHistoryRowBinding.tvStatus.setText("Mid");
                itemHistoryRowBinding.statusCard.setCardBackgroundColor(0xFFCFD8DC);
            } else if (dataOfTem == 0) {
                itemHistoryRowBinding.tvStatus.setText("Zero");
                itemHistoryRowBinding.tvStatus.setTextColor(Color.WHITE);
                itemHistoryRowBinding.statusCard.setCardBackgroundColor(Color.BLACK);
            } else if (dataOfTem == maxDataConsumed){
                itemHistoryRowBinding.tvStatus.setText("Max");
                itemHistoryRowBinding.tvStatus.setTextColor(Color.WHITE);
                itemHistoryRowBinding.statusCard.setCardBackgroundColor(Color.RED);
            }
            else{
                itemHistoryRowBinding.tvStatus.setText("High");
                itemHistoryRowBinding.tvStatus.setTextColor(Color.WHITE);
                itemHistoryRowBinding.statusCard.setCardBackgroundColor(0xFFF06292);
            }
        }

        // BarDataSet cycles through these colors by entry index, so every fifth bar repeats a
        // color.
        int[] barColors = {
                getColor(R.color.gradient1a),
                getColor(R.color.gradient2b),
                getColor(R.color.gradient3a),
                getColor(R.color.gradient3b),
                getColor(R.color.lite_red)
        };
        BarDataSet barDataSet = new BarDataSet(data, "Usage in GB");
        activityHistoryBinding.chart1.animateY(500);
        activityHistoryBinding.chart1.animate();
        barDataSet.setValueTextColor(getColor(R.color.switch_bg));
        barDataSet.setColors(barColors);
        BarData barData = new BarData(barDataSet);

        XAxis xAxis = activityHistoryBinding.chart1.getXAxis();
        xAxis.setAxisLineColor(getColor(R.color.switch_bg));
        xAxis.setGridColor(getColor(R.color.switch_bg));
        xAxis.setTextColor(getColor(R.color.switch_bg));
        // About 10 of the 32 date labels are drawn, so not every bar gets one.
        xAxis.setLabelCount(10);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(descriptions));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        YAxis y = activityHistoryBinding.chart1.getAxisLeft();
        y.setDrawAxisLine(true);
        y.setDrawGridLines(false);
        y.setGridColor(getColor(R.color.switch_bg));
        y.setTextColor(getColor(R.color.switch_bg));
        y.setAxisLineColor(getColor(R.color.dark_red));
        YAxis y2 = activityHistoryBinding.chart1.getAxisRight();
        y2.setDrawAxisLine(true);
        y2.setDrawGridLines(false);
        y2.setGridColor(getColor(R.color.switch_bg));
        y2.setTextColor(getColor(R.color.switch_bg));
        activityHistoryBinding.chart1.setDrawBarShadow(false);
        activityHistoryBinding.chart1.getAxisRight().setEnabled(false);
        Description description = new Description();
        description.setText("Usage chart for last " + HISTORY_DAYS + "days");
        description.setTextColor(getColor(R.color.switch_bg));
        activityHistoryBinding.chart1.setDescription(description);
        activityHistoryBinding.chart1.setData(barData);
    }
}
