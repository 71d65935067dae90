/*
 * Builds a static pair of labels, each combining one shared resource string with a different
 * second string.
 */
package com.quaravex.prinevex.model

import unnamed.Pairs
import unnamed.ResourceStrings
import unnamed.ValuePair

class CommonModel {
    companion object {

        @JvmStatic
        fun labels(): ValuePair<String, String> {
            // Both elements use 2131820978 first; the first element then uses 2131820976, the
            // second 2131820977.
            return Pairs.pairOf(
                StringCombiner.combine(ResourceStrings.getString(2131820978), ResourceStrings.getString(2131820976)),
                StringCombiner.combine(ResourceStrings.getString(2131820978), ResourceStrings.getString(2131820977))
            )
        }
    }
}
