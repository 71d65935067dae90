/*
 * Callback type that receives an Android Context through its single handle method.
 */
package unnamed;

import android.content.Context;

public interface ContextListener {
    void handle(Context context);
}
