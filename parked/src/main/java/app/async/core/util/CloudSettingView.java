package app.async.core.util;

import android.content.Context;
import android.content.res.Resources;

import di.service.locator.ServiceLocator;
import runtime.LazyValue;

/**
 * Exposes the application context and a night-mode query.
 */
public final class CloudSettingView {
    public static final CloudSettingView instance = new CloudSettingView();
    // Application context, resolved lazily from the service locator.
    public static final LazyValue database = ServiceLocator.inject(Context.class, null, null, 6, null);

    /**
     * The first call resolves the lazy value; later calls return the same resolved Context.
     */
    public final Context getContext() {
        return (Context)database.getValue();
    }

    public final boolean isNightMode() {
        Resources resources = this.getContext().getResources();
        int currentNightMode = resources.getConfiguration().uiMode;

        // The ui mode is read, but night mode is always reported as off.
        return false;
    }

}
