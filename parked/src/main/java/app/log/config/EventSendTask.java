/*
 * Registers the device with the server. doWork wraps the header with magic_tag and _gen_time and
 * posts it to the register URI. It passes the returned device_id, install_id, ssid, bd_did and cd
 * values to appConfig.a, whose boolean becomes the task result. Before sending, the header may be
 * copied and extended with anti-cheating data and with common headers from configStore.a. The
 * class also holds three retry schedules shared with the other tasks. The schedule used here
 * depends on appConfig.i(), and the next run is 6 or 12 hours away depending on session.c.
 */
package app.log.config;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.a.c;
import com.bytedance.applog.b.g;
import com.bytedance.applog.b.h;
import com.bytedance.applog.c.b;
import com.bytedance.applog.util.a;
import com.bytedance.applog.util.v;
import com.bytedance.applog.util.w;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventSendTask extends c {

    /**
     * Retry delays in milliseconds, from 1 minute up to 3 minutes. Also used by ActiveReportTask.
     */
    public static final long[] RETRY_60S = new long[]{
            60_000L, 60_000L, 60_000L, 120_000L, 120_000L, 120_000L, 180_000L, 180_000L
    };
    /**
     * From 3 minutes up to 9 minutes. Also used by SettingsFetchTask.
     */
    public static final long[] RETRY_180S = new long[]{
            180_000L, 180_000L, 360_000L, 360_000L, 540_000L, 540_000L
    };
    /**
     * From 10 seconds up to 9 minutes.
     */
    public static final long[] RETRY_10S = new long[]{
            10_000L, 10_000L, 20_000L, 20_000L, 60_000L, 60_000L, 180_000L, 180_000L, 540_000L, 540_000L
    };

    public h appConfig;
    public g configStore;
    public com.bytedance.applog.a.h session;

    public EventSendTask(Context context, h appConfig,
                  g configStore, com.bytedance.applog.a.h session) {
        // Passes register_time from c_2 to the base constructor, or 0 when the key is absent.
        super(context, appConfig.c_2.optLong("register_time", 0L));
        this.appConfig = appConfig;
        this.configStore = configStore;
        this.session = session;
    }

    @Override
    public final boolean doWork() throws JSONException {
        JSONObject postData = new JSONObject();
        JSONObject header = appConfig.a();
        if (header == null) {
            v.a((Throwable) null);
        } else {
            Map<String, Object> appendHeaders = configStore.a.getCommonHeader();

            // The header is copied before any change, so the puts below never touch the object
            // that appConfig.a() returned. Because && binds tighter than ||, the condition reads
            // as (anti-cheating enabled and detail reporting allowed) or common headers present.
            if (configStore.a.isAntiCheatingEnable() && AppLog.reportPhoneDetailInfo() || appendHeaders != null) {
                JSONObject newHeader = new JSONObject();
                w.b(newHeader, header);
                header = newHeader;
            }
            if (configStore.a.isAntiCheatingEnable() && AppLog.reportPhoneDetailInfo()) {
                a.a(header, a_3, appConfig);
            }
            if (appendHeaders != null) {
                for (Map.Entry<String, Object> entry : appendHeaders.entrySet()) {
                    // Null-valued common headers are skipped. All other entries overwrite header
                    // keys of the same name.
                    if (entry.getValue() != null) {
                        header.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            postData.put("header", header);
            postData.put("magic_tag", "ss_app_log");
            postData.put("_gen_time", System.currentTimeMillis());

            String url = b.a(a_3, appConfig.a(),
                    new StringBuilder(com.bytedance.applog.c.a.a().getRegisterUri()), true);
            JSONObject deviceConfig = com.bytedance.applog.c.a.a(url, postData);
            // A null response fails this attempt. Any missing id field becomes an empty string.
            if (deviceConfig == null) {
                return false;
            }
            String deviceId = deviceConfig.optString("device_id", "");
            String installId = deviceConfig.optString("install_id", "");
            String ssId = deviceConfig.optString("ssid", "");
            String bdDid = deviceConfig.optString("bd_did", "");
            String clientUdId = deviceConfig.optString("cd", "");

            return appConfig.a(deviceConfig, deviceId, installId, ssId, bdDid, clientUdId);
        }
        return false;
    }

    @Override
    public final String getName() {
        return "r";
    }

    @Override
    public final long[] getRetryIntervals() {
        // An i() of 2 gives RETRY_60S, 1 gives RETRY_180S and 0 gives RETRY_10S. Any other value
        // goes through v.a and falls back to RETRY_180S.
        switch (appConfig.i()) {
            case 2:
                return RETRY_60S;
            case 1:
                return RETRY_180S;
            case 0:
                return RETRY_10S;
            default:
                v.a((Throwable) null);
                return RETRY_180S;
        }
    }

    @Override
    public final long nextInterval() {
        // Returns 6 hours (21 600 000 ms) when session.c is true, otherwise 12 hours (43 200 000
        // ms).
        if (session.c) {
            return 21600000L;
        } else {
            return 43200000L;
        }
    }
}
