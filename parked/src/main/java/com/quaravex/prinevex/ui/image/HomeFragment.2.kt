/*
 * Opens the gallery from an image click: the click handler reads the newest stored images on the
 * IO dispatcher, maps them to image models, and then shows a gallery on the main thread that is
 * opened with the clicked model's id.
 */
package com.quaravex.prinevex.ui.image

import android.view.View
import app.data.db.AppDatabase
import com.quaravex.prinevex.ui.base.BaseSimpleMvrxFragment
import com.quaravex.prinevex.ui.gallery.GalleryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : BaseSimpleMvrxFragment() {
    private inner class UploadHistoryStateHandler {
        private inner class OnImageClick(
            val model: ImageModel,
            val handler: UploadHistoryStateHandler,
            val state: UploadHistoryState
        ) : (View) -> Unit {
            /**
             * Makes the object usable wherever a (View) -> Unit listener is expected.
             */
            override fun invoke(p1: View) = onClick(p1)
            fun onClick(v: View) {
                logger.d("onClickImageListener-- state.list size = ${state.list.size}")
                // Runs the database query off the main thread. With three entries in state.list,
                // the limit is 150 rows.
                scope.launch(Dispatchers.IO) {
                    // Load up to 50 stored images per uploaded entry and open them in the gallery
                    AppDatabase.getInstance().imageDao().getLatest(50 * state.list.size)
                        .map { ImageModel.fromEntity(it) }
                        .let {
                            // The fragment must be shown on the main thread.
                            withContext(Dispatchers.Main) {
                                // If no images come back, nothing is shown.
                                if (it.isNotEmpty()) {
                                    showSafely(
                                        GalleryFragment.newInstance(GalleryFragment.GalleryArgs(model.id, it))
                                    )
                                }
                            }
                        }
                }
            }

        }
    }
}
