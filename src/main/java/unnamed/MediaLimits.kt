package unnamed

import android.provider.MediaStore

public object MediaLimits {
    /**
     * Returns the MediaStore value directly, with no caching or clamping here.
     */
    public  fun pickImagesMaxLimit() : Int {
        // Get the maximum images your app can choose in PhotoPicker
        return MediaStore.getPickImagesMaxLimit()
    }
}
