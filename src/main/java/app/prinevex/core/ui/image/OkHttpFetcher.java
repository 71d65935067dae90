/*
 * Glide DataFetcher that downloads a GlideUrl with OkHttp and hands the response body to Glide as
 * an InputStream. loadData copies the URL and its headers into a Request and enqueues it. OkHttp
 * then calls back onResponse or onFailure, which forward either the stream or an error to Glide's
 * DataCallback. cleanup closes the stream and body afterwards, and cancel aborts an in-flight
 * call.
 */
package app.prinevex.core.ui.image;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an {@link InputStream} using the okhttp library.
 */
public class OkHttpFetcher implements DataFetcher<InputStream>,   Callback {

  public final Call.Factory callFactory;
  public final GlideUrl url;
  public InputStream stream;
  public ResponseBody responseBody;
  public DataCallback<? super InputStream> callback;
  /**
   * Volatile because cancel may run on a different thread from the one that assigned the call in
   * loadData.
   */
  public volatile Call call;

  @Override
  public void cancel() {

    // Read once into a local so the null check and cancel act on the same Call.
    Call local = call;
    if (local != null) {
      local.cancel();
    }
  }

  @Override
  public void cleanup() {

    // Close errors are ignored so that the response body is still closed and the callback is still
    // cleared.
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException e) {
    }
    if (responseBody != null) {
      responseBody.close();
    }
    callback = null;
  }

  @Override
  @NonNull
  public DataSource getDataSource() {

    return DataSource.REMOTE;
  }

  @Override
  public void loadData(@NonNull Priority priority,
      @NonNull DataCallback<? super InputStream> callback) {

    Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
    for(Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
      String key = headerEntry.getKey();
      requestBuilder.addHeader(key, headerEntry.getValue());
    }
    Request request = requestBuilder.build();
    // Stored before enqueue because the OkHttp callbacks run on another thread and read this
    // field.
    this.callback = callback;
    call = callFactory.newCall(request);
    call.enqueue(this);
  }

  @Override
  public void onFailure(@NonNull Call call, @NonNull IOException e) {

    Log.isLoggable("OkHttpFetcher", Log.DEBUG);
    this.callback.onLoadFailed(e);
  }

  @Override
  public void onResponse(@NonNull Call call, @NonNull Response response) {

    // Kept even for unsuccessful responses so that cleanup still closes the body.
    responseBody = response.body();
    if (response.isSuccessful()) {
      ResponseBody responseBody = Preconditions.checkNotNull(this.responseBody);
      long contentLength = responseBody.contentLength();
      // Wraps the body stream with its reported length; a length of -1 means unknown.
      stream = ContentLengthInputStream.obtain(
          responseBody.byteStream(), contentLength);
      this.callback.onDataReady(this.stream);
      return;
    }
    // Non-2xx responses fail with the status message and code, e.g. 404.
    this.callback.onLoadFailed(new HttpException(response.message(), response.code()));
  }

  @Override
  @NonNull
  public Class<InputStream> getDataClass() {

    return InputStream.class;
  }

  public OkHttpFetcher(Call.Factory client, GlideUrl url) {

    this.callFactory = client;
    this.url = url;
  }
}
