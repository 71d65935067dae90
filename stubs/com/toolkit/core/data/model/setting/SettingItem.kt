// Replaces the maker's unpublished com.toolkit.core library: one row of a settings list.
package com.toolkit.core.data.model.setting

import androidx.annotation.DrawableRes

/** A settings row: its [title], the current [value] shown beside it, and its [icon]. */
data class SettingItem(
    val title: String,
    val value: String,
    @DrawableRes val icon: Int,
)
