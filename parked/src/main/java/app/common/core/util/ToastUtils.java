/*
 * Shows short or long toasts through one Toast created at class load from the Context that Koin
 * supplies. The static initializers run in text order, so the Koin lookup and INSTANCE are
 * assigned before the last block builds the toast. Because both methods reuse that single toast,
 * each call overwrites the text and duration of the previous one.
 */
package app.common.core.util;

import android.content.Context;
import android.widget.Toast;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

import app.ui.widget.toast.ToastCompat;
import kotlin.Lazy;

public final class ToastUtils {

    public static final ToastUtils INSTANCE = new ToastUtils();

    public static final Lazy<Context> database;

    static {
        // This assignment must come before the last static block, which reads the context through
        // database.
        database = KoinJavaComponent.inject(Context.class);
    }

    public static final Toast SHORT_TOAST;

    @NotNull
    public final Context getContext() {
        return (Context) database.getValue();
    }

    public final void showShort(final String message) {
        // Empty messages show nothing; a null message throws NullPointerException here.
        if (message.length() == 0) {
            return;
        } else {
            // 0 equals Toast.LENGTH_SHORT, and showLong's 1 equals Toast.LENGTH_LONG.
            ToastUtils.SHORT_TOAST.setDuration(0);
            ToastUtils.SHORT_TOAST.setText((CharSequence) message);
            ToastCompat.show(ToastUtils.SHORT_TOAST);
        }
    }

    public final void showLong(final String message) {
        if (message.length() == 0) {
            return;
        } else {
            ToastUtils.SHORT_TOAST.setDuration(1);
            ToastUtils.SHORT_TOAST.setText((CharSequence) message);
            ToastCompat.show(ToastUtils.SHORT_TOAST);
        }
    }

    static {
        Context context = INSTANCE.getContext();
        SHORT_TOAST = Toast.makeText(context, (String) null, 0);
    }
}
