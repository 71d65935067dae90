/*
 * Supplies Glide's RequestManagerRetriever with request managers built straight from the given
 * Glide instance, lifecycle, tree node and context, adding no options or subclass of its own.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Builds the plain RequestManager for each lifecycle.
 */
public class RequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @NonNull
    @Override
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        // Each call returns a new instance; nothing here caches it.
        return new RequestManager(glide, lifecycle, requestManagerTreeNode, context);
    }
}
