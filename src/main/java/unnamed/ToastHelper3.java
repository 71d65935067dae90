/*
 * Shows the given Toast through a single static call.
 */
package unnamed;

import android.widget.Toast;

public class ToastHelper3 {
    public static void show(Toast toast) {
        toast.show();
    }
}
