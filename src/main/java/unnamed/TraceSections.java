/*
 * Static wrappers over Android Trace; each beginSection must be matched by an endSection on the
 * same thread.
 */
package unnamed;

import android.os.Trace;

public final class TraceSections {

	public static void endSection() {
		Trace.endSection();
	}

	public static void beginSection(String msg) {
		Trace.beginSection(msg);
	}

}
