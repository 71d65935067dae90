/*
 * Converts a decoded Bitmap resource into a byte-array resource by compressing it with a fixed
 * format and quality, which default to JPEG at 100.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format;
    public final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();
        bitmap.compress(format, quality, bytes);
        // The source resource is recycled once its pixels are compressed, so callers must not use
        // the Bitmap resource afterwards.
        toTranscode.recycle();
        return new BytesResource(bytes.toByteArray());
    }
}
