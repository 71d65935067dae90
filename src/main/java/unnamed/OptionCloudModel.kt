/*
 * Carries an option's name, platform and boolean state flags as read-only vals.
 */
package unnamed

data class OptionCloudModel(
    val name: String,
    val platform: String,
    val isEdit: Boolean = false,
    val isShowDelete:Boolean = false,
    val isChecked: Boolean,
    val isDragging: Boolean = false,//是否在拖动中
) {
    companion object {
    }
}
