/*
 * Stand-in for the device's network-stats service ("netstats"), which Robolectric does not have.
 * Registered as the "netstats" binder service, it lets the app get the real NetworkStatsManager, whose
 * own query code then runs against traffic recorded here. It builds with the tests, as it uses
 * Robolectric's ShadowServiceManager.
 */
package in.evdelix.host;

import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkStatsDevice extends INetworkStatsService.Default {
    /** uid, network type, time, rx bytes, tx bytes of each recorded transfer. */
    private static final List<long[]> records = new ArrayList<>();

    /** Registers a fresh service with no traffic; call before the app asks for NetworkStatsManager. */
    public static void install() {
        records.clear();
        ShadowServiceManager.addBinderService("netstats", INetworkStatsService.class, new NetworkStatsDevice());
    }

    /** Records a transfer; networkType is ConnectivityManager.TYPE_MOBILE or TYPE_WIFI. */
    public static void record(int uid, int networkType, long timeMillis, long rxBytes, long txBytes) {
        records.add(new long[]{uid, networkType, timeMillis, rxBytes, txBytes});
    }

    @Override
    public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
        return new INetworkStatsSession.Default() {
            @Override
            public NetworkStats getDeviceSummaryForNetwork(NetworkTemplate template, long start, long end) {
                return summary(template, start, end, false);
            }

            @Override
            public NetworkStats getSummaryForAllUid(NetworkTemplate template, long start, long end, boolean includeTags) {
                return summary(template, start, end, true);
            }
        };
    }

    /** Sums the recorded transfers of the template's network in [start, end), per uid or as one. */
    private static NetworkStats summary(NetworkTemplate template, long start, long end, boolean perUid) {
        NetworkStats stats = new NetworkStats(SystemClock.elapsedRealtime(), 1);
        for (long[] record : records) {
            int rule = record[1] == ConnectivityManager.TYPE_MOBILE ? NetworkTemplate.MATCH_MOBILE : NetworkTemplate.MATCH_WIFI;
            if (template.getMatchRule() != rule || record[2] < start || record[2] >= end) {
                continue;
            }
            stats = stats.addEntry(new NetworkStats.Entry(null, perUid ? (int) record[0] : NetworkStats.UID_ALL,
                    NetworkStats.SET_DEFAULT, NetworkStats.TAG_NONE, NetworkStats.METERED_YES, NetworkStats.ROAMING_NO,
                    NetworkStats.DEFAULT_NETWORK_YES, record[3], 0, record[4], 0, 0));
        }
        return stats;
    }
}
