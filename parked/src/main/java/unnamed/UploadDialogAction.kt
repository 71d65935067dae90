package unnamed

import androidx.fragment.app.Fragment
import com.quaravex.prinevex.utils.AppUtil

class UploadDialogAction(
    val dialog: UploadPreConfirmDialogFragment,
    val model: PreuploadModel,
    val path: String
) : FunctionBase(1), UnaryFunction {

    override fun invoke(o: Any?): Any? {
        invoke(o as PreuploadState)
        return UnitValue
    }

    // Refuses a path already used by another model; otherwise stores the path on this model's task.
    fun invoke(preuploadState: PreuploadState) {
        val str = path
        val fragment: Fragment = dialog
        for (other in preuploadState.models) {
            // The first match returns after one toast; the edited model itself is excluded from this check.
            if (other != model && PathMatcher.matches(str, other.task.pureName)) {
                ToastUtil.show(fragment.getString(R.string.img_h_upload_path_repeat_toast))
                return
            }
        }
        val presenter = UploadPreConfirmDialogFragment.getPresenterOf(dialog)
        val current = model
        // The check above compares the raw path; only the stored copy is formatted.
        presenter.onComplete(
            current.copy(task = current.task.copy(path = AppUtil.formatPath(path)))
        )
    }
}
