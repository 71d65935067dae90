/*
 * Looks up a resource value at a chosen screen density by delegating to
 * Resources.getValueForDensity, which fills the caller's typedValue instead of returning a result.
 */
package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityValueLoader {

    public static void loadValueForDensity(Resources resources, int resId, int densityDpi, TypedValue typedValue, boolean resolveRefs) {
        resources.getValueForDensity(resId, densityDpi, typedValue, resolveRefs);
    }
}
