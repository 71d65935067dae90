package device.oaid.callback;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CdidStore {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public static String cdid = "";

    /**
     * get current client id
     * @param sp sp，used to cache cdid
     * @return current cdid，can not be empty
     */
    public static synchronized String getCdid(SharedPreferences sp) {
        // Only the first call reads sp. It saves a new random UUID when none is stored, and later
        // calls return the in-memory value.
        if (initialized.compareAndSet(false, true)) {
            cdid = sp.getString("cdid", "");
            if (TextUtils.isEmpty(cdid)) {
                cdid = UUID.randomUUID().toString();
                sp.edit().putString("cdid", cdid).apply();
            }
        }
        return cdid;
    }

}
