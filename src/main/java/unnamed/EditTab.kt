/*
 * Pairs an XbtcCloud with edit-mode and dragging flags, both false unless given.
 */
package unnamed

import com.quaravex.prinevex.model.XbtcCloud

data class EditTab(
    val cloud: XbtcCloud,
    val isEditMode: Boolean = false,
    val isDragging: Boolean = false
)
