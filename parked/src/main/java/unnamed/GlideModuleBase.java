/*
 * Abstract base whose registerComponents does nothing, so subclasses register Glide components
 * only by overriding it.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideModuleBase implements ComponentRegistrar {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
