/*
 * Wraps one upload as a function object: it waits until a shared counter reads zero, sets it to
 * one, passes the bytes, task and live data to the repository, then clears the counter.
 */
package unnamed

import androidx.lifecycle.MutableLiveData as mm0
import com.quaravex.prinevex.model.UploadTask
import java.util.concurrent.atomic.AtomicInteger

class UploadAction(
    val counter: AtomicInteger,
    val repository: BranchShaRepository,
    val liveData: mm0<UploadTask>,
    val bytes: ByteArray,
    val task: UploadTask
) : () -> Unit {

    override fun invoke() {
        // Busy-wait until no other upload holds the flag, then take it.
        synchronized(counter) {
            while (true) {
                if (counter.get() == 1) {
                    continue
                } else {
                    break
                }
            }
            counter.set(1)
        }

        try {
            repository.upload(liveData, bytes, task)
        } finally {
            // Runs even when upload throws, so waiting actions stop spinning.
            counter.set(0)
        }
    }

}
