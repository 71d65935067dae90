/*
 * Lets an OkHttp client and its uploads report transfer progress through a ProgressListener.
 * addProgressInterceptor returns a new client that wraps each response body in a
 * ProgressResponseBody tied to the listener. createStreamBody builds an upload body from a stream
 * of known length.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class NetworkInterceptors {
	public static OkHttpClient addProgressInterceptor(OkHttpClient client, final ProgressListener options) {
		return client.newBuilder().addNetworkInterceptor(new Interceptor() {
			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				// As a network interceptor, this runs once per network response, including each
				// redirect hop.
				Response result = chain.proceed(chain.request());
				return result.newBuilder()
					.body(new ProgressResponseBody<>(result.body(), options))
					.build();
			}
		}).build();
	}
	
	public static StreamRequestBody createStreamBody(InputStream stream, long streamLength, String contentType, ProgressListener listener) {
		return new StreamRequestBody<>(stream, streamLength, contentType, listener);
	}
}
