package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

/**
 * An {@link ResourceEncoder} that transcodes the {@link
 * Bitmap} from a resource and encodes it to the
 * file using the underlying Bitmap encoder.
 */
public class BitmapDrawableEncoder
        implements ResourceEncoder<BitmapDrawable> {

    public final BitmapPool bitmapPool;
    public final ResourceEncoder<Bitmap> bitmapEncoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool,
            ResourceEncoder<Bitmap> bitmapEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
    }

    /**
     * Only the drawable's bitmap is encoded, paired with the pool; the result is whatever the
     * bitmap encoder returns.
     */
    @Override public boolean encode(Resource<BitmapDrawable> resource,
            File file,
            EncodeOptions options) {
        return bitmapEncoder.encode(new BitmapTransfer(resource.get()
                .getBitmap(),
                bitmapPool),
                file,
                options);
    }

    /**
     * Delegated so the reported strategy always matches the encoder that writes the file.
     */
    @Override public SourceKind getEncodeStrategy(
            EncodeOptions options) {
        return bitmapEncoder.getEncodeStrategy(options);
    }
}
