package com.quaravex.prinevex.feature.profile

import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import com.quaravex.prinevex.feature.base.BaseEpoxyController
import unnamed.BaseListFragment
import unnamed.MainViewModel
import unnamed.PageState
import unnamed.SettingState
import unnamed.TextPreference
import unnamed.TextPreferenceModel
import unnamed.debounceClick
import unnamed.epoxyController

class ProfileSettingFragment : BaseListFragment<SettingState, ProfileSettingActions>() {

    /**
     * Built lazily because requireContext() throws until the fragment is attached, so creating the
     * layout at construction time would crash.
     */
    private val rootLayout by lazy {
        LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
        }
    }

    /**
     * Scoped to the activity, so setting clicks reach the same MainViewModel the activity holds.
     */
    val settingsState: MainViewModel by activityViewModels()

    val toolbar by lazy {
        buildToolbar("设置") {
            navigationContentDescription = "Back"
        }
    }

    val pageState by lazy {
        PageState(
            toolbar = toolbar,
            listView = recyclerView,
            swipeRefreshView = swipeRefreshLayout,
            loadingView = circularProgressIndicator
        )
    }

    override fun contentView(): LinearLayout {
        return rootLayout
    }

    // One clickable row per text preference; other item types are skipped.
    override fun makeController(): BaseEpoxyController = epoxyController(pageState) { state ->
        state.settingItems.forEach { item ->
            (item as? TextPreference)?.apply {
                val model = TextPreferenceModel()
                // Epoxy diffs rows by id, so each preference key must be distinct to keep rows
                // stable across updates.
                model.id(key)
                model.preference(this)
                // Debounced so rapid repeated taps don't trigger onSettingClick repeatedly.
                model.onClick(recyclerView.debounceClick {
                    settingsState.onSettingClick(item)
                })
                add(model)
            }
        }
    }

    companion object
}
