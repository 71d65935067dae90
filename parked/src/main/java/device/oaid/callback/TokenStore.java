/*
 * Looks up an OAID map from up to three sources and passes it to a static cache and an optional
 * observer. preload calls each source's preload hook without waiting. getOaid runs on a worker
 * thread and asks source 2, then 1, then 3, caching the first non-null map. For each provider,
 * getOaidBySource attaches a Waiter and waits on its latch for at most 100 ms if no result is
 * stored yet. Waiter.onResult feeds the shared callback, which caches the map and notifies the
 * observer, and then releases the latch; setOaidObserver replays an already cached id to a newly
 * set observer.
 */
package device.oaid.callback;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bytedance.a.i;
import com.bytedance.applog.IOaidObserver;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * OAID provider
 * OAID 提供类
 */
public final class TokenStore {

    public static final String TAG = TokenStore.class.getSimpleName() + "#";
    /**
     * Every Waiter created here shares this callback. It caches the map first and then notifies
     * the observer with the "id" entry, so a later setOaidObserver can replay it.
     */
    public static final OaidCallback callback = new OaidCallback() {
        @Override
        public void onLoaded(Map<String, String> result) {
            cacheMap(result);
            notifyOaid(new IOaidObserver.Oaid(result.get("id")));
        }
    };

    /**
     * cache provider token result
     * 缓存 provider 提供的 oaid 数据
     */
    @Nullable
    public static Map<String, String> cachedMap = null;

    @Nullable
    public static IOaidObserver oaidObserver;

    /**
     * Stores and returns the same map; passing null clears the cache.
     */
    public static Map cacheMap(Map map) {
        return cachedMap = map;
    }

    /**
     * pass a loaded oaid to the observer; does nothing if the oaid or the observer is null
     */
    public static void notifyOaid(@Nullable IOaidObserver.Oaid oaid) {
        if (oaid != null) {
            IOaidObserver observer = oaidObserver;
            if (observer != null) {
                observer.onOaidLoaded(oaid);
            }
        }
    }

    @WorkerThread
    @Nullable
    public static Map<String, String> getOaid(Context context, SharedPreferences sp) {
        // try the sources in turn until one yields a result
        Map<String, String> result = getOaidBySource(context, sp, 2);
        // For example, if source 2 yields null and source 1 yields a map, source 3 is never
        // queried.
        if (result == null) {
            result = getOaidBySource(context, sp, 1);
            if (result == null) {
                result = getOaidBySource(context, sp, 3);
            }
        }
        Logger.d("TrackerDr", "Oaid#getOaid result=" + result);

        // Even a null result overwrites cachedMap, so a call where every source fails drops a
        // previously cached map.
        return cacheMap(result);
    }

    @WorkerThread
    @Nullable
    public static Map<String, String> getOaidBySource(Context context, SharedPreferences sp, int source) {
        Logger.d("TrackerDr", TAG + "getDeviceOaid: ");
        if (context == null || sp == null) {
            return null;
        }
        Provider provider = null;
        // Any source number other than 1, 2 or 3 leaves provider null, so the method returns null.
        switch (source) {
            case 2:
                provider = PreferredOaidSource.getProvider(context, sp);
                break;
            case 1:
                provider = FallbackOaidSource.getProvider(context, sp);
                break;
            case 3:
                // Source 3's provider comes from i.b() and is given neither context nor sp.
                provider = i.b();
                break;
            default:
                break;
        }
        if (provider == null) {
            return null;
        }
        if (!provider.isSupported(context)) {
            return null;
        }
        // The waiter is created on the first query. Its latch starts at count 1, so once it has
        // been counted down, later waits return at once.
        if (provider.waiter == null) {
            provider.waiter = new Waiter(new CountDownLatch(1), callback);
        }

        // A stored result is returned without waiting; otherwise the thread blocks for up to 100
        // ms while a result may arrive.
        Result result = provider.result;
        if (result != null) {
            Logger.d("TrackerDr", TAG + "getDeviceOaid: return cache=" + result.getId());
        } else {
            try {
                provider.waiter.latch.await(100, TimeUnit.MILLISECONDS);    // 等待获取
            } catch (InterruptedException e) {
                // Interruption falls through to the same re-check of provider.result as a timeout.
                e.printStackTrace();
            }
            Logger.d("TrackerDr", TAG + "getDeviceOaid: return waited=" + (provider.result != null ? provider.result.getId() : null));
            // Re-reads the volatile field, since the result may have been set while this thread
            // waited.
            if (provider.result != null) {
                result = provider.result;
            } else {
                return null;
            }
        }
        return result.getMap();
    }

    /**
     * start loading from all sources without waiting for a result
     */
    @AnyThread
    public static void preload(Context context, SharedPreferences sp) {
        FallbackOaidSource.preload(context, sp);
        PreferredOaidSource.preload(context, sp);
        i.a();
    }

    /**
     * set the observer; if an oaid is already cached it is passed on at once
     */
    @AnyThread
    public static void setOaidObserver(@Nullable IOaidObserver observer) {
        oaidObserver = observer;
        Map<String, String> map = cachedMap;
        if (map != null) {
            notifyOaid(new IOaidObserver.Oaid(map.get("id")));
        }
    }

    public static abstract class Result {
        abstract public Map<String, String> getMap();
        abstract public String getId();
    }

    /**
     * waiter and result are volatile so that a value written on one thread is seen by
     * getOaidBySource on another.
     */
    public static abstract class Provider {
        /**
         * check if current device support this oaid provider
         * 检测该设备是否支持该 Provider
         */
        abstract public boolean isSupported(Context context);
        /**
         * async callback waiter
         */
        public volatile Waiter waiter;
        /**
         * provider result
         */
        public volatile Result result;
    }

    public static final class Waiter {
        public final CountDownLatch latch;
        public final OaidCallback callback;
        public Waiter(CountDownLatch latch, OaidCallback callback) {
            this.latch = latch;
            this.callback = callback;
        }

        /**
         * The finally block counts the latch down whether param is null, the callback returns, or
         * the callback throws. This releases a waiting getOaidBySource every time; a null param
         * only skips the callback.
         */
        public final void onResult(Result param) {
            try {
                if (param == null) {
                    return;
                }
                Map<String, String> result = param.getMap();
                callback.onLoaded(result);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
        }
    }
}
