/*
 * Fetches remote settings and applies them. doWork needs a nonzero appConfig.i() and a non-null
 * header, which it posts to the settings URI. It then calls onRemoteConfigGet with the negation of
 * w.a(res, configStore.g), keeps the response in configStore.g and copies checked values into
 * configStore.d through one editor. The constructor passes the stored app_log_last_config_time to
 * the base class, and each successful run rewrites that key. Runs are one hour apart, and failures
 * retry on RETRY_180S.
 */
package app.log.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.a.c;
import com.bytedance.applog.b.g;
import com.bytedance.applog.b.h;
import com.bytedance.applog.c.a;
import com.bytedance.applog.c.b;
import com.bytedance.applog.util.t;
import com.bytedance.applog.util.v;
import com.bytedance.applog.util.w;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsFetchTask extends c {

    public final h appConfig;
    public final g configStore;

    public SettingsFetchTask(Context context, h appConfig, g configStore) {
        super(context, configStore.d.getLong("app_log_last_config_time", 0L));
        this.appConfig = appConfig;
        this.configStore = configStore;
    }

    @Override
    public final boolean doWork() throws JSONException {
        JSONObject header = appConfig.a();
        if (appConfig.i() == 0 || header == null) {
            return false;
        }

        JSONObject postData = new JSONObject();
        postData.put("magic_tag", "ss_app_log");
        postData.put("header", header);
        postData.put("_gen_time", System.currentTimeMillis());

        String url = a.a(b.a(a_3, appConfig.a(),
                new StringBuilder(a.a().getSettingUri()), true), a.c);
        JSONObject res = a.c(url, postData);
        // Runs before the null check, so the callback is also told about a failed fetch, with res
        // null.
        com.bytedance.applog.util.c.a().onRemoteConfigGet(!w.a(res, configStore.g), res);
        if (res == null) {
            return false;
        }
        // Reads -1 when absent. Any value of 0 or more updates AppLog at once, with a positive
        // value meaning forbid. The same key is also saved below.
        int report = res.optInt("forbid_report_phone_detail_info", -1);
        if (report >= 0) {
            AppLog.setForbidReportPhoneDetailInfo(report > 0);
        }
        if (v.b) {
            v.a("setConfig, " + res.toString(), null);
        }
        configStore.g = res;

        long currentTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = configStore.d.edit();
        // Intervals arrive in seconds and are kept only in 1 to 604800 (one week), stored in
        // milliseconds; for example, 30 becomes 30000. An absent or out-of-range value removes the
        // key, so readers such as CloudSettingView fall back to their own defaults.
        long value = res.optInt("session_interval", 0);
        if (value > 0 && value <= 604800L) {
            editor.putLong("session_interval", value * 1000);
        } else {
            editor.remove("session_interval");
        }

        value = res.optInt("batch_event_interval", 0);
        if (value > 0 && value <= 604800L) {
            editor.putLong("batch_event_interval", value * 1000);
        } else {
            editor.remove("batch_event_interval");
        }

        // Uses the same range check as the intervals, but stores the raw int without multiplying.
        int startMode = res.optInt("send_launch_timely", 0);
        if (startMode > 0 && startMode <= 604800L) {
            editor.putInt("send_launch_timely", startMode);
        } else {
            editor.remove("send_launch_timely");
        }

        value = res.optInt("abtest_fetch_interval", 0);
        // Must be above 20 seconds; for example, 20 removes the key, while 21 is stored as 21000.
        if (value > 20L && value <= 604800L) {
            editor.putLong("abtest_fetch_interval", value * 1000);
        } else {
            editor.remove("abtest_fetch_interval");
        }

        // Defaults to true when absent. Only true is stored; false removes the key. v.a always
        // takes the read value.
        boolean bavLogCollect = res.optBoolean("bav_log_collect", true);
        if (bavLogCollect) {
            editor.putBoolean("bav_log_collect", true);
        } else {
            editor.remove("bav_log_collect");
        }
        v.a = bavLogCollect;

        JSONArray realTimeArray = res.optJSONArray("real_time_events");
        if (realTimeArray != null && realTimeArray.length() > 0) {
            editor.putString("real_time_events", realTimeArray.toString());
        } else {
            editor.remove("real_time_events");
        }
        // Set to null on every successful fetch, right after real_time_events is rewritten.
        configStore.j = null;

        int bavMonRate = res.optInt("bav_monitor_rate", 0);
        // A rate from 1 to 100 is stored and calls t.a(true). Anything else removes the key and
        // calls t.a(false).
        if (bavMonRate > 0 && bavMonRate <= 100) {
            editor.putInt("bav_monitor_rate", bavMonRate);
            t.a(true);
        } else {
            editor.remove("bav_monitor_rate");
            t.a(false);
        }

        value = res.optInt("http_monitor_port", 0);
        // Only a positive port is written. Zero or absent leaves any earlier stored port in place,
        // unlike the keys above.
        if (value > 0) {
            editor.putInt("http_monitor_port", (int) value);
        }

        editor.putLong("app_log_last_config_time", currentTime);
        int forbid = res.optInt("forbid_report_phone_detail_info", -1);
        if (forbid >= 0) {
            editor.putBoolean("forbid_report_phone_detail_info", forbid > 0);
        }

        // apply updates the in-memory preferences right away, so the getBoolean below sees the new
        // forbid value. When the response has no forbid key, the earlier stored value is used, or
        // false if there is none.
        editor.apply();
        boolean result = configStore.d.getBoolean("forbid_report_phone_detail_info", false);
        appConfig.a(result);

        return true;
    }

    @Override
    public final String getName() {
        return "c";
    }

    @Override
    public final long[] getRetryIntervals() {
        return EventSendTask.RETRY_180S;
    }

    @Override
    public final long nextInterval() {
        return 3600000L;
    }
}
