package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.SnackMsg

data class HelloImgState(
    val request: Resource2<List<ImageModel>> = Idle,
    val list: List<ImageModel> = emptyList(),
    val snackMsg: SnackMsg = SnackMsg(),
) : BaseState() {

    // While loading, keep the current state if a list is already shown
    fun withRequest(request: Resource2<List<ImageModel>>): HelloImgState {
        return if (request is Loading && this.list.isNotEmpty()) {
            // The stored request stays unchanged too.
            copy()
        } else {
            // Every other request overwrites the list, so a request with a null value empties it.
            copy(
                request = request,
                list = (request.value ?: emptyList())
            )
        }
    }

    companion object
}
