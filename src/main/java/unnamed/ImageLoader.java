package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Contract for loading an image from a Uri into a view, sized or with a placeholder, leaving the
 * loading library to the implementation.
 */
public interface ImageLoader {

    /**
     * This overload targets a SubsamplingScaleImageView and takes both width and height.
     */
    void loadImage(final Context context, final int width, final int height,
                   final SubsamplingScaleImageView view, final Uri uri);

    void loadResizedImage(final Context context, final int width,
                          final int height, final ImageView view, final Uri uri);

    void loadResizedImageAlt(final Context context, final int width,
                             final int height, final ImageView view, final Uri uri);

    /**
     * This overload takes a placeholder Drawable and only a width, unlike the height-taking
     * methods above.
     */
    void loadImage(final Context context, final int width,
                   final Drawable placeholder, final ImageView view, final Uri uri);

    void loadImageAlt(final Context context, final int width,
                      final Drawable placeholder,
                      final ImageView view, final Uri uri);

}
