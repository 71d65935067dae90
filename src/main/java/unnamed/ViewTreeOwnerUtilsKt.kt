/*
 * Stores a saved-state registry owner on a view as a tag.
 */
package unnamed

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

fun View.setViewTreeSavedStateRegistryOwner(owner: SavedStateRegistryOwner) {
    // The androidx.savedstate tag id lets lookups on that id find this owner.
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
