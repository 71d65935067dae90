/*
 * Turns the fragment's showDialog call with a fixed argument into a callback.
 */
package unnamed

class DialogTask(
    val fragment: ImageUploadFragment
) : Function0<Unit> {

    override fun invoke() {
        show()
    }

    fun show() {
        fragment.showDialog(2131296506)
    }
}
