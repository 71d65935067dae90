package com.quaravex.prinevex.feature.main

import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quaravex.liveeventbus.EventLiveData
import kotlinx.coroutines.launch
import unnamed.AppEvents
import unnamed.BaseContentFragment
import unnamed.EventCallback
import unnamed.LiveEventBusCore

// The lines of MainFragment.onViewCreated not in the build yet: they wait for names defined
// nowhere (AppEvents, handleAppEvent, drawerEvent, handleDrawerEvent, handleSharedEvent,
// getSender) or for parts still parked (showFragment in .4, handleUploadState in .3).
class MainFragment : BaseContentFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appEventsSource = AppEvents
        val owner = viewLifecycleOwner
        val minState = Lifecycle.State.CREATED
        val appEvents = appEventsSource.events()
        // A fragment that already has a view is collected on its view lifecycle
        val scopeOwner = if (owner is Fragment && owner.view != null) {
            owner.viewLifecycleOwner
        } else {
            owner
        }
        scopeOwner.lifecycleScope.launch {
            // Collection starts when the owner reaches CREATED and is cancelled when it falls
            // below that, on destroy. Events are therefore handled even while the fragment is
            // stopped.
            scopeOwner.repeatOnLifecycle(minState) {
                appEvents.collect { event -> handleAppEvent(event) }
            }
        }
        val data = getBottomSheet().drawerEvent
        val lifecycleOwner = viewLifecycleOwner
        // This observer is tied to the view lifecycle because its callback closes drawers on the
        // content view.
        data.observe(lifecycleOwner, EventLiveData.ownerKey(lifecycleOwner), EventCallback<Int> {
            getContentView().closeDrawers()
        })
        showFragment(-1, 0, getContentContainer().id)
        getSharedModel().inputText.observe(viewLifecycleOwner) { sendInput(this, it) }
        getSharedModel().uploadTask.observe(viewLifecycleOwner) { task -> handleUploadState(this, task) }
        val data1 = getBottomSheet().drawerEvent
        // The same drawer event is observed a second time on the view lifecycle, under the
        // fragment's key so it does not replace the drawer-closing observer above.
        data1.observe(viewLifecycleOwner, EventLiveData.ownerKey(this), EventCallback<Any?> { value ->
            handleDrawerEvent(value)
        })
        // Opening and closing are reported as true and false on the status view's drawer event.
        // Slide and state changes are ignored.
        getContentView().addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerClosed(drawerView: View) {
                getStatusView(this@MainFragment).drawerEvent.postEvent(false)
            }

            override fun onDrawerOpened(drawerView: View) {
                getStatusView(this@MainFragment).drawerEvent.postEvent(true)
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerStateChanged(newState: Int) {}
        })
        val data2 = getSharedModel().sharedEvent
        data2.observe(viewLifecycleOwner, EventLiveData.ownerKey(viewLifecycleOwner), EventCallback<Any?> { value ->
            handleSharedEvent(value)
        })
    }
}
