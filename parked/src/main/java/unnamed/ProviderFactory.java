/*
 * Builds a ViewProvider from an Android Context and a set of options.
 */
package unnamed;

import android.content.Context;

public interface ProviderFactory {

	ViewProvider createViewProvider(Context context, ViewProvider.Options options);

}
