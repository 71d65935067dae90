package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import org.koin.java.KoinJavaComponent;

import java.io.InputStream;

import app.prinevex.core.ui.image.OkHttpUrlLoader;
import okhttp3.OkHttpClient;

/**
 * The app's OkHttp module for Glide: image URLs are fetched with the app's OkHttpClient.
 */
public class ModuleRegistrar {
    public void register(Context context, Glide glide, Registry registry) {
        OkHttpClient client = KoinJavaComponent.get(OkHttpClient.class);
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
