/*
 * Two static helpers that pass a String URL or a Uri, with the target ImageView, to the image
 * loader held by AppHolder.appContext.
 */
package app.prinevex.core.ui.image;

import android.net.Uri;
import android.widget.ImageView;

public final class ImageLoader {

	public static final void loadImage(ImageView imageView, String url) {

		AppHolder.appContext
				.getImageLoader()
				.load(url, imageView);
	}

	public static final void loadImage(ImageView imageView, Uri uri) {

		AppHolder.appContext
				.getImageLoader()
				.load(uri, imageView);
	}
}
