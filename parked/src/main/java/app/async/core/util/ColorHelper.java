/*
 * Turns a color resource id into a color int. It uses the Context that the service locator
 * supplies on each call.
 */
package app.async.core.util;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import di.service.locator.ServiceLocator;

public final class ColorHelper {
    @ColorInt
    public static final int getColor(int rgbcolor) {
        return ContextCompat.getColor((Context) ServiceLocator.get(Context.class, null, null, 6, null), rgbcolor);
    }

    public ColorHelper() {

    }
}
