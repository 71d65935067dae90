/*
 * Helps with file paths and settings labels: it returns the OkHttp cache directory under the app
 * cache, splits names out of paths and URLs, and maps the stored link style to a display label.
 * The Context is fetched from Koin when the class loads, so Koin must be started before first use.
 */
package app.common.core.util;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.koin.java.KoinJavaComponent;

import java.io.File;
import java.util.List;

import app.common.core.data.prefs.AppSettings;
import kotlin.text.StringsKt;

final public class UrlUtil {

    public static final UrlUtil INSTANCE = new UrlUtil();

    public static final Context context = KoinJavaComponent.get(Context.class);

    public final File cacheDirectory() {
        try {
            File file = new File(context.getCacheDir(), "okhttp");
            // The okhttp folder is created on demand, and the File is returned whether or not
            // creation succeeded.
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        } catch (Throwable throwable) {
            // Any failure is rethrown unchanged as an unchecked exception, so callers need no
            // throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    public final String stripExtension(@NotNull String str) {
        if (str.length() != 0) {
            if (StringsKt.contains((CharSequence) str, (CharSequence) ".", false)) {
                try {
                    // The search runs backward from the end, so only the last extension is cut:
                    // "archive.tar.gz" gives "archive.tar" and ".bashrc" gives "".
                    int index = StringsKt.lastIndexOf(str, ".", StringsKt.getLastIndex(str), false);
                    return str.substring(0, index);
                } catch (StringIndexOutOfBoundsException e) {
                    return str;
                }
            } else {
                return str;
            }
        } else {
            return "";
        }
    }

    @NotNull
    public final String fileName(@NotNull String str) {
        try {
            if (str.length() != 0) {
                if (StringsKt.contains((CharSequence) str, (CharSequence) "/", false)) {
                    // index is one past the last slash; "a/b.png" gives 4 and returns "b.png",
                    // while "a/b/" gives 4, which is past the last index 3, so the whole string is
                    // returned.
                    int index = StringsKt.lastIndexOf(str, "/", StringsKt.getLastIndex(str), false) + 1;

                    if (index > str.length() - 1) {
                        return str;
                    }

                    return str.substring(index);
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return str;
        }
    }

    @NotNull
    public final String extension(@NotNull String url) {
        try {
            // Dots are split on the file name, not the whole URL: "x/photo.jpeg" yields "jpeg",
            // while "photo.png" has no slash, so fileName returns "" and the method falls through
            // to "jpg".
            List list = StringsKt.split(this.fileName(url), new String[]{"."}, false, 0);

            if (list.size() > 1) {
                return (String) list.get(list.size() - 1);
            }
        } catch (Exception e) {
            return "unkown";
        }

        return "jpg";
    }


    /**
     * Returns the display label of the current link style.
     * @return String
     */
    @NotNull
    public final String linkStyleLabel() {
        // Each known link-style key maps to its label, and any other value yields an empty string.
        switch (AppSettings.getLinkStyle()) {
            case "link_style_html":
                return "HTML";
            case "link_style_url":
                return "URL";
            case "link_style_markdown":
                return "MarkDown";
            case "link_style_bbcode":
                return "BBCode";
            default:
                return "";
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
