/*
 * Turns each GitHub tree listing emitted upstream into a sorted list of image models and passes it
 * on as a single emission. Entries are kept only if they are image files or directories, then
 * mapped to models whose links are rebuilt in the chosen link style.
 */
package unnamed

import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.model.GithubTree
import com.quaravex.prinevex.persistence.GithubConfiguration
import kotlinx.coroutines.flow.FlowCollector

class GithubImageFlowCollector<T>(
  private val downstream: FlowCollector<List<ImageModel>>,
  private val path: String,
  private val viewModel: FlowGithubViewModel,
  private val configuration: GithubConfiguration,
  private val linkStyle: LinkStyle,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each emitted value must be a List<GithubTree>, or this cast throws ClassCastException.
        val list = (value as List<GithubTree>)
          // keep image files and directories
          .filter {
              // Suffixes match ignoring case, so "Photo.JPG" is kept.
              it.path.endsWith("jpg", true) || it.path.endsWith(
                  "png",
                  true
              ) || it.path.endsWith("jpeg", true) || it.path.endsWith(
                  "webp",
                  true
              ) || it.path.endsWith(
                  "gif",
                  true
              ) || it.path.endsWith("bmp", true) || it.path.endsWith(
                  "heic",
                  true
              ) || it.path.endsWith(
                  "heif",
                  true
              ) || it.type == "tree"
          }
          .map {
              val model = ImageModel.fromGithub(it, path, false, "", configuration)
              // Only the link is replaced; every other model field is kept.
              model.copy(
                link = TemplateFormatter.buildLink(model.id, model.path, model.name, model.url, linkStyle),
              )
          }
          .sortedWith(ImageDirComparator<ImageModel>())
        // Emits exactly once per upstream value, even when the filter leaves the list empty.
        downstream.emit(list)
    }

}
