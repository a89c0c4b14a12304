/*
 * Lists apps with usage time, open count and mobile data for a chosen time range. A spinner picks
 * one of five ranges; each pick runs MyAsyncTask, which asks DataManager for the items on a worker
 * thread, then on the main thread totals their mobile bytes into mTotalDataUsage and hands the
 * list to MyAdapter. The adapter draws each row's bar as that app's share of the total, so the
 * total is updated before the list is swapped in. Tapping a row opens the system details page for
 * that app.
 */
package in.evdelix.apps_usage;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.UserManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.evdelix.R;
import in.evdelix.databinding.ActivityAppListBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AppListActivity extends AppCompatActivity {

    ActivityAppListBinding activityAppListBinding;
    MyAdapter mAdapter;
    /**
     * Sum of mobile bytes across the current list; each row divides by it to size its bar.
     */
    long mTotalDataUsage = 0;
    String[] timeRangeArray = {"Today", "Yesterday", "This Week", "This Month", "This Year"};
    /**
     * Index into timeRangeArray of the selected range, passed as the second argument to
     * DataManager.getApps.
     */
    int timeRangeArrayId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataManager is initialised here, before any task asks it for its instance.
        DataManager.init();

        activityAppListBinding = ActivityAppListBinding.inflate(getLayoutInflater());
        setContentView(activityAppListBinding.getRoot());


        Log.e("user manager ", "" + getApplicationContext().getSystemService(UserManager.class).isUserUnlocked());

        activityAppListBinding.spinner.setSelection(timeRangeArrayId);
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, timeRangeArray);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityAppListBinding.spinner.setAdapter(spinnerArrayAdapter);
        activityAppListBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeRangeArrayId = position;
                activityAppListBinding.spinner.setSelection(position);
                // Each selection starts a new load with the chosen range index.
                new MyAsyncTask().execute(3, timeRangeArrayId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mAdapter = new MyAdapter();
        // Loads the default range; the adapter stays empty until this task finishes.
        new MyAsyncTask().execute(3, timeRangeArrayId);
        activityAppListBinding.appList.setLayoutManager(new LinearLayoutManager(this));
        activityAppListBinding.appList.setAdapter(mAdapter);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(4120);
    }

    /**
     * Raw-typed adapter, so RecyclerView calls the generic onBindViewHolder, which casts and
     * forwards to the typed overload.
     */
    class MyAdapter extends RecyclerView.Adapter {

        private List<AppItem> mData = new ArrayList<>();

        public MyAdapter() {
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView mName;
            private TextView mUsage;
            private TextView mTime;
            private TextView mDataUsage;
            private ImageView mIcon;
            private ProgressBar mProgress;

            public MyViewHolder(View view) {
                super(view);
                mName = view.findViewById(R.id.app_name);
                mUsage = view.findViewById(R.id.app_usage);
                mTime = view.findViewById(R.id.app_time);
                mDataUsage = view.findViewById(R.id.app_data_usage);
                mIcon = view.findViewById(R.id.app_image);
                mProgress = view.findViewById(R.id.progressBar);
            }

            /**
             * Rebinds the row's click target on every bind so a recycled view opens the details
             * page of the item it now shows.
             */
            void setOnClickListener(AppItem item) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + item.mPackageName));
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
            this.onBindViewHolder((MyViewHolder) holder, position);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);
            return new MyViewHolder(view);
        }

        public void onBindViewHolder(MyViewHolder holder, int position) {
            AppItem item = getItemInfoByPosition(position);
            holder.mName.setText(item.mName);
            //mUsage
            if (item.mUsageTime != 0) {
                // Zero usage leaves the text blank instead of showing a zero duration.
                holder.mUsage.setText("More than " + AppUtil.formatMilliSeconds(item.mUsageTime));
            } else {
                holder.mUsage.setText("");
            }

            //mTime
            holder.mTime.setText(item.mCount + " times opened");

            holder.mDataUsage.setText(String.format(Locale.getDefault(), "%s", AppUtil.humanReadableByteCount(item.mMobile)));
            // The bar shows a percent of the total mobile data. Example: with a total of 1000
            // bytes, an app using 250 passes 250 > 10 and gets 25; an app using 5 is at most 10
            // and gets 1, so any app using data stays visible; an app using 0 gets 0. A zero total
            // skips the division entirely.
            if (mTotalDataUsage > 0) {
                if (item.mMobile > mTotalDataUsage / 100) {
                    // Multiplies before dividing, in long, so 250 of 1000 gives 25 rather than
                    // truncating to 0 first.
                    holder.mProgress.setProgress((int) ((item.mMobile * 100) / mTotalDataUsage));
                } else {
                    holder.mProgress.setProgress(item.mMobile > 0 ? 1 : 0);
                }

            } else {
                holder.mProgress.setProgress(0);
            }

            holder.mProgress.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.scale_y1));

            // The icon is looked up through AppUtil on the main thread at every bind.
            holder.mIcon.setImageDrawable(AppUtil.getPackageIcon(AppListActivity.this, item.mPackageName));
            holder.setOnClickListener(item);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Returns null for a position at or past the end of the list.
         */
        AppItem getItemInfoByPosition(int position) {
            if (mData.size() > position) {
                return mData.get(position);
            }
            return null;
        }

        void updateData(List<AppItem> data) {
            // Keeps the given list itself rather than a copy, then redraws every row.
            mData = data;
            notifyDataSetChanged();
        }
    }

    class MyAsyncTask extends AsyncTask<Integer, Void, List<AppItem>> {
        public MyAsyncTask() {
        }

        @Override
        protected List<AppItem> doInBackground(Integer... params) {
            DataManager dataManager = DataManager.getInstance();
            // Both calls in this activity pass 3 as params[0] and the range index as params[1];
            // their meaning is defined by DataManager.getApps.
            return dataManager.getApps(getApplicationContext(), params[0], params[1]);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(List<AppItem> apps) {
            Log.e("appCount", "" + apps.size());
            // Reset first, because the same field is summed again on every load.
            mTotalDataUsage = 0;
            for (AppItem item : apps) {
                mTotalDataUsage += item.mMobile;
                // mCanOpen is true only for apps that have a launcher entry.
                item.mCanOpen = getPackageManager().getLaunchIntentForPackage(item.mPackageName) != null;
            }
            mAdapter.updateData(apps);

        }
    }

}
