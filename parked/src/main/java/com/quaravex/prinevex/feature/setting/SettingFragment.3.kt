/*
 * Shows a settings list in a RecyclerView fragment, with one row per preference taken from the
 * state of a fragment-scoped view model. createController turns each state into switch rows or
 * text rows and wires their taps and presses to preference handlers. startObserve reloads the list
 * on a payment event from the view event stream, or on refresh, login, name or prime-success
 * events from the event bus. Every reload goes through loadData to launchAction on that view
 * model.
 */
package com.quaravex.prinevex.feature.setting

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.quaravex.prinevex.model.OnLoginEvent
import com.quaravex.prinevex.model.OnPrimeSuccessEvent
import unnamed.BaseListFragment
import unnamed.BoundHolderState
import unnamed.MainViewModel
import unnamed.PaymentEvent
import unnamed.RefreshResult
import unnamed.SettingsViewModel
import unnamed.SwitchModel
import unnamed.SwitchTextPreference
import unnamed.TextModel
import unnamed.TextPreference
import unnamed.buildController
import unnamed.setDelayedClickListener

@SuppressLint("FragmentLiveDataObserve")
class SettingFragment : BaseListFragment() {
    /**
     * Scoped to this fragment, so its state is dropped with the fragment and feeds
     * createController.
     */
    private val pageLoader: Lazy<SettingsViewModel> = viewModels<SettingsViewModel>()

    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance.
     */
    private val settingAdapter: Lazy<MainViewModel> = activityViewModels<MainViewModel>()

    /**
     * Lazy because requireContext throws if the fragment is not yet attached, as it is not during
     * construction.
     */
    private val toolbar: Lazy<Toolbar> = lazy { Toolbar(requireContext()) }

    private val contentLayoutDelegate: Lazy<LinearLayout> = lazy { LinearLayout(requireContext()) }

    fun getPageLoader(): SettingsViewModel {
        return pageLoader.value
    }

    fun getSettingAdapter(): MainViewModel {
        return settingAdapter.value
    }

    override fun createController(): BoundHolderState {
        // If bindItems returns false, no preference rows are added for this state.
        return buildController(getPageLoader()) { ex, state ->
            if (!bindItems(ex, state.items(), state.resource())) return@buildController
            // Only SwitchTextPreference and TextPreference produce rows; any other preference type
            // is silently skipped.
            for (pref in state.settingItems) {
                when (pref) {
                    is SwitchTextPreference -> {
                        ex.add(SwitchModel().apply {
                            // The summary is part of the id, so key "push", title "Alerts" and
                            // summary "On" give "push_Alerts_On", and a new summary gives a new
                            // id.
                            id("${pref.key}_${pref.title}_${pref.summary}")
                            model(pref)
                            onCheckedChangeListener { _, isChecked ->
                                onPreferenceChanged(pref.key, isChecked)
                            }
                            clickListener(
                                getRecyclerView().setDelayedClickListener { onPreferenceChanged(pref.key) }
                            )
                        })
                    }

                    is TextPreference -> {
                        ex.add(TextModel().apply {
                            // Text rows leave the summary out of the id, so a summary change keeps
                            // the same id.
                            id("${pref.key}_${pref.title}")
                            model(pref)
                            // Returning true consumes the long press.
                            onLongClickListener { _ ->
                                onItemClicked(pref)
                                true
                            }
                            clickListener(
                                getRecyclerView().setDelayedClickListener { onPreferenceChanged(pref.key) }
                            )
                        })
                    }
                }
            }
        }
    }

    override fun initViews(view: View) {
        // With no item animator, rebuilt rows appear without change animations.
        getRecyclerView().itemAnimator = null
    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun startObserve() {
        launch {
            // Each PaymentEvent schedules its own reload, and earlier pending reloads are not
            // cancelled.
            viewEvent.events.filterIsInstance<PaymentEvent>().collect {
                // Reload the settings a little later so the new state has time to arrive.
                getRecyclerView().postDelayed({ loadData() }, 2000L)
            }
        }

        LiveEventBus.observe<RefreshResult>(this, "refresh") {
            loadData()
        }

        LiveEventBus.observe<OnLoginEvent>(this) {
            loadData()
        }
        // The String payload is ignored; any value posted under "name" only triggers a reload.
        LiveEventBus.observe<String>(this, "name") {
            loadData()
        }

        LiveEventBus.observe<OnPrimeSuccessEvent>(
            this
        ) {
            loadData()
        }
    }

    private fun onItemClicked(setting: TextPreference) {
        maybeShowDeveloperEntry(setting)
    }

    override fun loadData() {
        getPageLoader().launchAction()
    }


    /**
     * Returns the same lazily created layout on every call.
     */
    override fun getContentView(): LinearLayout {
        return contentLayoutDelegate.value
    }

    fun getToolbar(): Toolbar {
        return toolbar.value
    }

    companion object
}
