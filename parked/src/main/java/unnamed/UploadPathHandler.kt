package unnamed

class UploadPathHandler(
    val dialog: UploadPreConfirmDialogFragment,
    val model: PreuploadModel
) : FunctionBase(1), UnaryFunction {

    override fun invoke(o: Any?): Any? {
        // A non-String argument fails this cast with ClassCastException.
        invoke(o as String)
        return UnitValue
    }

    // Paths starting with "/" or "." are rejected; any other path is checked against the current state.
    fun invoke(str: String) {
        if (TextMatcher.startsWith(str, "/", false, 2, null) || TextMatcher.startsWith(str, ".", false, 2, null)) {
            ToastUtil.show(dialog.getString(R.string.img_h_upload_path_error))
        } else {
            // The duplicate check needs the presenter's current state, so it runs inside the state
            // callback.
            StateAccess.withState(
                UploadPreConfirmDialogFragment.getPresenterOf(dialog),
                UploadDialogAction(dialog, model, str)
            )
        }
    }
}
