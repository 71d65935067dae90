/*
 * Describes a flyco tab that shows only its title text, returning 0 for both the selected and
 * unselected icon.
 */
package com.quaravex.prinevex.feature.gallery

import com.flyco.tablayout.listener.CustomTabEntity

class TabEntity(private val title: String): CustomTabEntity {
    override fun getTabTitle(): String = title
    override fun getTabSelectedIcon(): Int = 0
    override fun getTabUnselectedIcon(): Int = 0
}
