/*
 * Hosts the main screen: a drawer layout whose banner container holds the drawer fragment, and a
 * content container whose page fragments are switched by tag. On view creation it adds the drawer,
 * opens the upload page, starts the announcement hint and subscribes to event-bus page and login
 * events and to the activity-scoped upload task. Finished upload tasks are routed through the
 * companion helpers. These helpers refresh the shared view model, copy links, show tips or open
 * the bulk-copy dialog. Back presses close the drawer, defer to the view model, or need a second
 * press within two seconds to finish the activity.
 */
package com.quaravex.prinevex.feature.main

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer as EventCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.FragmentMainBinding
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.toolkit.core.utils.setOnSingleClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import com.quaravex.prinevex.model.UploadTask
import unnamed.BaseContentFragment
import unnamed.BaseFragment
import unnamed.BulkCopyDialogFragment
import unnamed.BulkTaskRegistry
import unnamed.BulkUploadManager
import unnamed.FileHelper
import unnamed.copyToClipboard
import unnamed.trackMapOf
import unnamed.ColorUtil
import unnamed.HintTextView
import unnamed.HomeFragment
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import unnamed.ImageUploadFragment
import unnamed.LiveEventBusCore
import unnamed.MainDrawerFragment
import unnamed.MainViewModel
import unnamed.OpenLoginEvent
import unnamed.ReCreatePageEvent
import unnamed.navigate

/**
 * Launches a coroutine in the fragment's lifecycleScope that collects the flow and logs each
 * emitted value with this fragment's toString. The coroutine is cancelled when that scope's
 * lifecycle is destroyed, even if the passed lifecycle is another one.
 */
private fun Fragment.observeLifecycle(
    shouldUsingRepeatOnLifecycle: Boolean,
    lifecycle: Lifecycle,
    activeState: Lifecycle.State,
    stateFlow: Flow<Any>
) {
    lifecycleScope.launch {
        if (!shouldUsingRepeatOnLifecycle) {
            // repeatOnLifecycle collects whenever the lifecycle is at least activeState and
            // cancels below it. With STARTED, for example, collection stops at onStop and restarts
            // from a fresh collect at onStart.
            lifecycle.repeatOnLifecycle(activeState) {
                stateFlow.collect {
                    Log.d("flow", " called by ${ this@observeLifecycle}")
                }
            }
            // repeatOnLifecycle returns only once the lifecycle is destroyed, and this return
            // keeps the direct collection below from also running then.
            return@launch
        }

        // Collect directly in the launched coroutine, without restarting on lifecycle changes
        stateFlow.collect {
            Log.d("flow", " called by ${ this@observeLifecycle}")
        }
    }
}

class MainFragment : BaseContentFragment() {
    /**
     * Scoped to the host activity, so every fragment of that activity that asks for MainViewModel
     * gets this same instance; sharedViewModel exposes it to the companion helpers.
     */
    private val sharedModel by activityViewModels<MainViewModel>()
    val sharedViewModel: MainViewModel
        get() = sharedModel

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
     * the first press always exceed the two-second window.
     */
    @JvmField
    var lastBackTime = 0L

    /**
     * Inflated on first access and then cached for this fragment instance, so every view lookup
     * below reads from the same hierarchy.
     */
    private val binding by lazy { FragmentMainBinding.inflate(layoutInflater) }

    private val drawerLayout by lazy { binding.root.findViewById<DrawerLayout>(R.id.drawer_layout) }
    private val contentContainer by lazy { binding.content }
    /**
     * The click listener is attached inside the lazy initializer, so it exists only after
     * something first reads menuButton, such as applyBackground or menuBtn.
     */
    private val menuButton by lazy {
        binding.drawerLayout.findViewById<AppCompatImageView>(R.id.menu_btn).apply {
            setOnSingleClickListener {
                drawerLayout.openDrawer(Gravity.LEFT)
            }
        }
    }
    private val avatarImage by lazy { binding.drawerLayout.findViewById<AppCompatImageView>(R.id.avatar_img) }
    private val announcementBar by lazy { binding.drawerLayout.findViewById<HintTextView>(R.id.announcement_bar) }
    private val bannerContainer by lazy {
        binding.drawerLayout.findViewById<FrameLayout>(R.id.banner_container).apply {
            // The container id is read by add(), so it must be set before this transaction. The
            // drawer fragment's view also needs this container in the view hierarchy when the
            // transaction runs. A drawer fragment that the fragment manager restored is kept.
            if (childFragmentManager.findFragmentById(id) == null) childFragmentManager.beginTransaction()
                .add(id, MainDrawerFragment())
                .commit()
        }
    }
    private val bottomButton by lazy { binding.root.findViewById<AppCompatImageView>(R.id.bottom_btn) }
    private val actionButton by lazy { binding.root.findViewById<AppCompatImageView>(R.id.action_btn) }
    private val actionBar by lazy { binding.root.findViewById<LinearLayout>(R.id.action_bar) }
    /**
     * Like menuButton, the navigate-up listener is attached on first read; applyBackground is one
     * such read.
     */
    private val closeButton by lazy {
        binding.root.findViewById<AppCompatImageView>(R.id.close_btn).apply {
            setOnSingleClickListener {
                navController.navigateUp()
            }
        }
    }
    /**
     * Resolves the NavController attached to the content container's view tree; the destination
     * listener it registers does nothing.
     */
    private val navController by lazy {
        contentContainer.findNavController().apply {
            addOnDestinationChangedListener { _, _, _ -> }
        }
    }
    val contentContainerView get() = contentContainer
    /**
     * The base class applies the top system inset to this screen but not the bottom one.
     */
    override fun isTopInsetEnabled(): Boolean = true
    override fun isBottomInsetEnabled(): Boolean = false
    /**
     * onBackPressedCompat uses this DrawerLayout to check and close the drawer.
     */
    override val contentView: DrawerLayout get() = drawerLayout
    val bannerView get() = bannerContainer
    val searchBtn get() = bottomButton
    val menuBtn get() = menuButton
    val settingsBtn get() = actionButton
    val avatarImageView get() = avatarImage

    val footerLayout get() = actionBar
    override val snackBarHolder get() = announcementBar
    val closeButtonView get() = closeButton

    private val expandDrawerLayoutCallback = DrawerLayoutCallback()

    fun onSupportNavigateUp(): Boolean {
        return true
    }

    /**
     * Reading each lazy view here also runs its initializer, which is where the menu and close
     * buttons get their click listeners.
     */
    override fun applyBackground(isDark: Boolean, animated: Boolean) {
        super.applyBackground(isDark, animated)
        bottomButton.setImageResource(R.drawable.search)
        avatarImage.setImageResource(R.drawable.main_drawer_header_background)
        actionBar.setBackgroundColor(ColorUtil.getColor(requireContext(), R.color.colorPrimary))
        menuButton.setImageResource(R.drawable.menu)
        closeButton.setImageResource(R.drawable.close)
        actionButton.setImageResource(R.drawable.settings)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first read of the banner container adds the drawer, once per fragment.
        bannerView
        // Observed with the fragment itself as owner; each ReCreatePageEvent triggers a delayed
        // navigation through launchViewCreatedTask.
        LiveEventBusCore.instance.forClass(ReCreatePageEvent::class.java)
            .observe(this, observer = EventCallback<ReCreatePageEvent> { launchViewCreatedTask(it) })
        initAnnouncement()
        LiveEventBusCore.instance.forClass(OpenLoginEvent::class.java)
            .observe(this, observer = EventCallback<OpenLoginEvent> { openLoginWebView(this, it) })
        // The upload page is the page the content container shows (MainFragment.9's upload_container).
        if (childFragmentManager.findFragmentByTag("2") == null) switchToFragment(-1, 2, contentContainer.id)
        // Uploaders may set their task from their HTTP client's thread; the state is handled on the main thread.
        sharedModel.uploadTask.observe(viewLifecycleOwner) { task -> view?.post { handleUploadState(this, task) } }
    }

    fun createPageFragment(position: Int): Fragment {
        // Only positions 0 to 2 map to a page; any other value throws.
        val fragment: BaseFragment = when (position) {
            // Tags in switchToFragment are these positions as strings, so tag "0" is HomeFragment,
            // "1" is CollectContainerFragment and "2" is ImageUploadFragment.
            0 -> HomeFragment()
            1 -> CollectContainerFragment()
            2 -> ImageUploadFragment()
            else -> throw RuntimeException("")
        }
        return fragment
    }

    // Page fragments are tagged with their position so they can be reused.
    fun switchToFragment(
        oldPosition: Int,
        newPosition: Int,
        containerViewId: Int,
        fragmentManager: FragmentManager = childFragmentManager
    ) {
        // A fragment with the tag is reused, which keeps its state across switches.
        // createPageFragment throws for any position outside 0 to 2.
        val newFragment = fragmentManager.findFragmentByTag(newPosition.toString())
            ?: createPageFragment(newPosition)
        // An old position with no tagged fragment, such as the -1 passed from onViewCreated, gives
        // null and takes the else branch below.
        val oldFragment = fragmentManager.findFragmentByTag(oldPosition.toString())
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // Adding only when not yet added keeps a reused fragment from being added to the container
        // twice.
        if (!newFragment.isAdded) {
            transaction.add(
                containerViewId,
                newFragment,
                newPosition.toString()
            )
        }
        if (oldFragment != null) {
            // The old page is capped at STARTED, so it is paused but keeps its view and state
            // while hidden; the new page may reach RESUMED.
            transaction.setMaxLifecycle(oldFragment, Lifecycle.State.STARTED)
            transaction.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
            transaction.hide(oldFragment).show(newFragment)
        } else {
            transaction.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
            transaction.show(newFragment)
        }
        // Runs the transaction synchronously, so a later findFragmentByTag already sees the new
        // page. It also does not throw after state is saved, though the change may then be lost.
        transaction.commitNowAllowingStateLoss()
    }

    /**
     * Shows the fetched announcement at most once per timestamp. A null result or a hidden
     * announcement shows nothing, and the stored timestamp is updated even when the hint is
     * skipped as a repeat.
     */
    private fun initAnnouncement() {
        launch {
            val data = sharedModel.getAnnouncement() ?: return@launch
            if (AppConfigurationRegistry.announcementTimestamp != data.timestamp && data.show) {
                // Title, a blank line, then one content line each: title "T" with contents ["a",
                // "b"] gives "T\n\na\nb".
                val message = StringBuilder().apply {
                    append(data.title)
                    append("\n")
                    data.contents.forEach {
                        append("\n")
                        append(it)
                    }
                }.toString()
                val holder = snackBarHolder
                val text: CharSequence = message
                val actionText: CharSequence = getString(R.string.got_it)
                val fragment = this@MainFragment
                // extraText is empty, so the extra action view is always hidden for announcements.
                val extraText: CharSequence = ""
                // Skip a hint that equals the last one shown, unless repeats are allowed.
                if (text.isNotEmpty() && (text != HintTextView.lastText || AppUtil.isDebug())) {
                    holder.dismiss()
                    holder.animate().cancel()
                    holder.visibility = View.VISIBLE
                    holder.messageView.text = text
                    holder.actionView.visibility = if (actionText.isNotEmpty()) View.VISIBLE else View.GONE
                    holder.actionView.text = actionText
                    holder.extraActionView.visibility = if (extraText.isNotEmpty()) View.VISIBLE else View.GONE
                    holder.extraActionView.text = extraText
                    holder.dismissView.setOnSingleClickListener { holder.dismiss() }
                    holder.actionView.setOnSingleClickListener {
                        // The action only dismisses the hint if the fragment is still attached.
                        if (fragment.isAdded) holder.dismiss()
                    }
                    // Already visible: restart the auto-hide timer; otherwise fade in first.
                    if (holder.alpha == 1f) {
                        holder.removeCallbacks(holder.hideRunnable)
                        // A visible announcement stays for 20000 ms before hideRunnable hides it.
                        holder.postDelayed(holder.hideRunnable, 20000L)
                    } else {
                        // Fades in over 400 ms, then the hide runs after the same 20 s delay.
                        holder.animate().alpha(1f).setDuration(400L)
                            .withEndAction { holder.postDelayed(holder.hideRunnable, 20000L) }.start()
                    }
                }
                // Saved so the same announcement is not shown again on later launches.
                AppConfigurationRegistry.announcementTimestamp = data.timestamp
            }
        }
    }

    /**
     * Navigates to the event's destination id with its parcelable argument after the 300 ms delay,
     * inside a coroutine started by launch.
     */
    private fun launchViewCreatedTask(event: ReCreatePageEvent) {
        launch {
            // 延迟 300 毫秒后再跳转
            delay(300)
            navigate(this@MainFragment, event.id, event.parcelable)
        }
    }

    /**
     * Handlers run in order: base class, open drawer, view model, then the exit window. With
     * lastBackTime 0, a press at 10000 ms shows the hint and stores 10000. A press at 11500 ms
     * (1500 ms later, not over 2000) finishes the activity, while one at 12500 ms shows the hint
     * again.
     */
    override fun onBackPressedCompat(): Boolean {
        if (super.onBackPressedCompat()) return true
        when {
            contentView.isOpen -> {
                contentView.close()
                return true
            }
            sharedModel.canHandleBack() -> {
                sharedModel.handleBack()
                return true
            }
            System.currentTimeMillis() - lastBackTime > 2000 -> {
                val snackBar = snackBarHolder
                val message = getText(R.string.press_back_again_to_exit)
                // The hint is skipped when it is empty or equals the last hint shown, except in
                // debug builds.
                if (message.isNotEmpty() && (message != HintTextView.lastText || AppUtil.isDebug())) {
                    snackBar.dismiss()
                    snackBar.animate().cancel()
                    snackBar.visibility = View.VISIBLE
                    snackBar.messageView.text = message
                    // Both the action and extra views get empty text and stay hidden; if shown,
                    // their clicks would run hideRunnable at once.
                    snackBar.actionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    snackBar.actionView.text = ""
                    snackBar.extraActionView.visibility = if ("".isNotEmpty()) View.VISIBLE else View.GONE
                    snackBar.extraActionView.text = ""
                    snackBar.actionView.setOnSingleClickListener { snackBar.hideRunnable.run() }
                    snackBar.extraActionView.setOnSingleClickListener { snackBar.hideRunnable.run() }
                    // Already fully shown: restart the hide timer; otherwise fade in before scheduling the hide
                    if (snackBar.alpha == 1f) {
                        snackBar.removeCallbacks(snackBar.hideRunnable)
                        // The hint hides after 1500 ms, within the 2000 ms window in which a
                        // second press exits.
                        snackBar.postDelayed(snackBar.hideRunnable, 1500L)
                    } else {
                        snackBar.animate().alpha(1f).setDuration(400L)
                            .withEndAction { snackBar.postDelayed(snackBar.hideRunnable, 1500L) }.start()
                    }
                }
                lastBackTime = System.currentTimeMillis()
            }
            else -> {
                requireActivity().finish()
            }
        }
        // Every branch consumes the back press.
        return true
    }

    override fun onDestroyView() {
        // Detaches the content container's child views before the base class tears down the view.
        contentContainer.removeAllViews()
        super.onDestroyView()
    }

    private class DrawerLayoutCallback : DrawerLayout.DrawerListener {
        /**
         * Shifts the drawer's parent sideways with the slide: a 300 px drawer at offset 0.5 moves
         * it 150 px, and offset 0 puts it back at 0.
         */
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            (drawerView.parent as View?)?.translationX =
                drawerView.width * slideOffset

        }

        override fun onDrawerOpened(drawerView: View) {
        }

        override fun onDrawerClosed(drawerView: View) {
        }


        override fun onDrawerStateChanged(newState: Int) {
        }

    }

    companion object {
        @JvmStatic
        fun openLoginWebView(fragment: MainFragment, loginParams: OpenLoginEvent) {
            fragment.showMessage("请先登录 coding")
            val token = loginParams.token
            val url = "https://${loginParams.domain}.coding.net/login"
            val webViewArgs = WebViewArgs(
                "登陆 coding",
                url = url,
                key = token
            )
            navigate(fragment, R.id.webViewFragment, webViewArgs)
        }

        @JvmStatic
        fun handleUploadState(fragment: MainFragment, uploadTask: UploadTask?) {
            if (uploadTask == null) return
            when (uploadTask.state) {
                "4" -> if (uploadTask.isSuccess) {
                    fragment.sharedViewModel.refresh()
                    // The pair's first value tells whether the task belongs to a bulk upload, and
                    // second is that bulk task. When first is true but second is null, the task
                    // falls through to the tip branch.
                    val (first, second) = BulkTaskRegistry.findOrCreate(uploadTask)
                    if (first && second != null) {
                        // Part of a bulk upload: hand the bulk task on and reopen the picker shortly after
                        BulkUploadManager.instance.gotoUpdateViewState(second)
                        fragment.sharedViewModel.getTracker().push(trackMapOf(1, uploadTask.platform))
                        // requireView needs the fragment's view; the picker dialog opens 800 ms
                        // after the bulk state is handed on.
                        fragment.requireView().postDelayed({ openPicker(fragment) }, 800L)
                    } else if (!first && AppConfigurationRegistry.isAutoCopy) {
                        fragment.copyToClipboard(fragment.sharedViewModel.link(uploadTask))
                        fragment.sharedViewModel.getTracker().push(trackMapOf(2, uploadTask.platform))
                        fragment.showMessage(fragment.getString(R.string.upload_link_copied), true)
                    } else {
                        fragment.sharedViewModel.getTracker().push(trackMapOf(2, uploadTask.platform))
                        // The tip's action (the records page, getRecords().onAction) waits in parked MainFragment.3.kt.
                        fragment.showTip(
                            fragment.getString(R.string.upload_finished_tip, FileHelper.getFileName(uploadTask.path)),
                            true,
                            R.string.upload_finished_view
                        ) {}
                    }
                    fragment.sharedViewModel
                        .updateItem(uploadTask.uri, uploadTask.url, "1")
                } else {
                    // The file name joins pureName and mimeType with a dot, so "photo" and "png"
                    // give "photo.png", followed by the task's message.
                    fragment.showMessage(
                        fragment.getString(R.string.upload_failed_tip, "${uploadTask.pureName}.${uploadTask.mimeType}", uploadTask.msg),
                        false
                    )
                    fragment.sharedViewModel.updateItem(uploadTask.uri, uploadTask.url, "-1")
                }
                // "3" (MainViewModel.onResume, defined nowhere) waits in parked MainFragment.3.kt.
                "0" -> {}
            }
        }

        @JvmStatic
        fun openPicker(fragment: MainFragment) {
            // Opens BulkCopyDialogFragment through the fragment's showDialog after a bulk upload
            // task finishes.
            fragment.showDialog(BulkCopyDialogFragment())
        }
    }
}
