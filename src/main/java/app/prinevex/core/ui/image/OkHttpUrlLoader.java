/*
 * Glide model loader that maps each GlideUrl to LoadData backed by an OkHttpFetcher, so all
 * fetchers share one Call.Factory. The nested Factory creates loaders that use that same
 * Call.Factory.
 */
package app.prinevex.core.ui.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

public class OkHttpUrlLoader implements  ModelLoader<GlideUrl, InputStream> {

  public final Call.Factory callFactory;

  @Override
  public boolean handles(@NonNull GlideUrl url) {

    // Accepts every URL, so every GlideUrl this loader is registered for goes through OkHttp.
    return true;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
      @NonNull Options options) {

    // The GlideUrl itself is the cache key; width, height and options are not used.
    return new LoadData<>(model, new OkHttpFetcher(callFactory, model));
  }

  public OkHttpUrlLoader(@NonNull Call.Factory client) {

    this.callFactory = client;
  }

  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

    public final Call.Factory callFactory;

    @Override
    @NonNull
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {

      return new OkHttpUrlLoader(callFactory);
    }

    @Override
    public void teardown() {
    }

    public Factory(@NonNull Call.Factory client) {

      this.callFactory = client;
    }
  }
}
