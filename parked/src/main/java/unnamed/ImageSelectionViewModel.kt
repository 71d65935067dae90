/*
 * Applies the stored link style to every image at once and keeps the list of checked ids in step
 * with it. applyLinkStyle finds the style whose key matches AppConfigurationRegistry.linkStyle and
 * reads the current LskyFlowState. In one setState, it rewrites each image's checked flag and last
 * style, then rebuilds checkedImages from the result.
 */
package unnamed

import com.quaravex.prinevex.persistence.AppConfigurationRegistry

// The line of ImageSelectionViewModel not in the build: applyLinkStyle(Boolean) sets ImageModel.lastSelectedStyle,
// which no version of ImageModel has.
class ImageSelectionViewModel(state: LskyFlowState) :
    BaseViewModel2<LskyFlowState>(state) {

    fun applyLinkStyle(value: Boolean) {

        (linkStyles.find {
            // Throws IllegalArgumentException when no style key matches the stored setting, before
            // any state is read.
            it.key == AppConfigurationRegistry.linkStyle
        }

            ?: throw IllegalArgumentException())

            .apply {
                withState { state ->
                    state
                        .run {
                            setState {
                                val transformedImages =
                                    when (value) {
                                        // With value true every image becomes checked with this
                                        // style, so checkedImages ends up holding every id.
                                        true -> images.map {
                                            it.copy(
                                                lastSelectedStyle = this@apply,
                                                isChecked = true
                                            )
                                        }

                                        // For selected-->unselected and unselected --> selected click on the same link style
                                        else -> images.map {
                                            when {
                                                // Example: A last used this style and B used none;
                                                // after the call A is unchecked with no style and B
                                                // is checked with this style.
                                                it.lastSelectedStyle == this@apply -> it.copy(
                                                    isChecked = false,
                                                    lastSelectedStyle = null,
                                                )
                                                else -> it.copy(
                                                    lastSelectedStyle = this@apply,
                                                    isChecked = true
                                                )
                                            }
                                        }
                                    }

                                // Derived from the transformed list rather than the old state, so
                                // images and checkedImages come from the same update; in the
                                // example above it is [B].
                                val toReplace =
                                    transformedImages
                                        .filter {
                                            when {
                                                it.isChecked -> true
                                                else -> false
                                            }
                                        }
                                        .map { it.id }
                                copy(
                                    images = transformedImages,
                                    checkedImages = toReplace
                                )
                            }

                        }
                }
            }
    }


}
