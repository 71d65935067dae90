/*
 * Static helpers for null checks, equality, comparison and throwing exceptions whose stack traces
 * begin at the caller. Each throw helper builds its exception and passes it through the
 * one-argument sanitizeStackTrace, which strips every frame belonging to Checks.
 */
package unnamed;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;

public class Checks {

    // Drops all stack frames up to and including the last frame of the given class.
    public static <T extends Throwable> T sanitizeStackTrace(
            final T throwable, String classToStartAfter) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        // Stays -1 when the class never appears, so the copy starts at 0 and the whole trace is
        // kept; the loop keeps the last match, not the first.
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (classToStartAfter.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }

        // For frames [Checks.throwNpe, Checks.checkNotNull, Caller.run] the last Checks frame is
        // index 1, so only [Caller.run] remains.
        StackTraceElement[] newStackTrace = Arrays.copyOfRange(stackTrace,
                lastIntrinsic + 1, size);
        throwable.setStackTrace(newStackTrace);
        return throwable;
    }

    public static void throwUninitializedPropertyAccess(String name) {
        // For name "adapter" the message reads "lateinit property adapter has not been
        // initialized".
        throwUninitializedProperty("lateinit property " + name + " has not been"
                + " initialized");
    }

    public static void throwUninitializedProperty(String message) {
        throw sanitizeStackTrace(new UninitializedPropertyAccessException(message));
    }

    public static void throwKotlinNpe() {
        throw sanitizeStackTrace(new KotlinNullPointerException());
    }

    public static void throwNpe() {
        throw sanitizeStackTrace(new NullPointerException());
    }

    public static String concat(String $this$concat, Object any) {
        return $this$concat + any;
    }

    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        return sanitizeStackTrace(throwable, Checks.class.getName());
    }

    public static int compareInts(int i1, int i2) {
        int i1p = i1;
        int i2p = i2;
        // Returns only -1, 0 or 1; it compares rather than subtracting, so extreme values such as
        // Integer.MIN_VALUE cannot overflow.
        return i1p < i2p ? -1 : i1p == i2p ? 0 : 1;
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throwNpe();
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls count as equal, and a null first argument never reaches equals.
        return first == null ? second == null : first.equals(second);
    }

}
