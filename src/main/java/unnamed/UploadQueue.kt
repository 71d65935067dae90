/*
 * Wraps a list of upload tasks and has no behaviour of its own.
 */
package unnamed

import com.quaravex.prinevex.model.UploadTask

class UploadQueue(val tasks: List<UploadTask>)
