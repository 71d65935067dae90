/*
 * Loads the view model's image history and maps each image to an ImageModel carrying a link built
 * in the configured style.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.HelloImage
import com.quaravex.prinevex.model.State

class HelloImgLoadImagesContinuation(
    private val viewModel: HelloImgViewModel,
    private val linkStyle: LinkStyle
) {
    suspend operator fun invoke(): List<ImageModel> {
        val (images: List<HelloImage>, state: State) = viewModel.imageState.getHistory()
        // An unsuccessful state aborts the whole load by throwing with the state's message, so no
        // partial list is returned.
        if (!state.isSuccess) throw IllegalAccessException(state.msg)
        return images.map { image: HelloImage ->
            // Missing image fields are formatted as empty strings
            val formattedUrl: String = TemplateFormatter.buildLink(
                image.name.orEmpty(),
                "",
                image.name.orEmpty(),
                image.url.orEmpty(),
                linkStyle
            )
            ImageModel.fromHelloImg(image, formattedUrl)
        }
    }
}
