package device.oaid.callback;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.Map;

/**
 * oaid 回调接口
 */
public interface OaidCallback {
    /**
     * 获取 oaid
     * @param result oaid info
     */
    @AnyThread
    void onLoaded(@NonNull Map<String, String> result);
}
