package com.quaravex.prinevex.feature.main

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.quaravex.prinevex.R
import com.quaravex.prinevex.base.BaseFragment
import com.quaravex.prinevex.feature.collect.CollectContainerFragment
import unnamed.HomeFragment
import com.quaravex.prinevex.feature.login.LoginParams
import unnamed.ImageUploadFragment
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.navigation.openPage
import com.quaravex.prinevex.util.resolveColor

class MainFragment : BaseFragment() {
    val contentContainer: FrameLayout by bindView(R.id.mainContentFrameLayout)

    val menuButton: AppCompatImageView by bindView(R.id.menuAppCompatImageView)
    val avatarImage: AppCompatImageView by bindView(R.id.avatarAppCompatImageView)
    val closeButton: AppCompatImageView by bindView(R.id.closeAppCompatImageView)
    private val drawerLayout: DrawerLayout by bindView(R.id.mainDrawerLayout)
    val searchButton: AppCompatImageView by bindView(R.id.searchAppCompatImageView)
    val settingsButton: AppCompatImageView by bindView(R.id.settingsAppCompatImageView)
    val footerLayout: LinearLayout by bindView(R.id.footerLinearLayout)

    private val expandDrawerLayoutCallback = DrawerLayoutCallback()

    override fun onSupportNavigateUp(): Boolean {
        return true
    }

    fun createPageFragment(position: Int): Fragment {
        // Only positions 0 to 2 map to pages; any other value throws.
        val fragment: BaseFragment = when (position) {
            0 -> HomeFragment()
            1 -> CollectContainerFragment()
            2 -> ImageUploadFragment()
            else -> throw RuntimeException("")
        }
        return fragment
    }

    override fun applyBackground(isDark: Boolean, animated: Boolean) {
        super.applyBackground(isDark, animated)
        searchButton.setImageResource(R.drawable.search)
        avatarImage.setImageResource(R.drawable.main_drawer_header_background)
        footerLayout.setBackgroundColor(requireContext().resolveColor(R.color.colorPrimary))
        menuButton.setImageResource(R.drawable.menu)
        closeButton.setImageResource(R.drawable.close)
        settingsButton.setImageResource(R.drawable.settings)
    }

    // Page fragments are tagged with their position so they can be reused.
    fun switchToFragment(
        oldPosition: Int,
        newPosition: Int,
        containerViewId: Int,
        fragmentManager: FragmentManager = childFragmentManager
    ) {
        // Reuse the page already registered under this position's tag; only a missing one is
        // built, so its state survives switching away and back.
        val newFragment = fragmentManager.findFragmentByTag(newPosition.toString())
            ?: createPageFragment(newPosition)
        val oldFragment = fragmentManager.findFragmentByTag(oldPosition.toString())
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        // A reused fragment is already added, and adding it again would throw, so only a fresh one
        // is added, tagged with its position.
        if (!newFragment.isAdded) {
            transaction.add(
                containerViewId,
                newFragment,
                newPosition.toString()
            )
        }
        if (oldFragment != null) {
            // A hidden page is capped at STARTED so it drops out of RESUMED, and only the visible
            // page is resumed.
            transaction.setMaxLifecycle(oldFragment, Lifecycle.State.STARTED)
            transaction.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
            transaction.hide(oldFragment).show(newFragment)
        } else {
            transaction.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
            transaction.show(newFragment)
        }
        // Runs synchronously so the tags are findable on the next switch, and does not throw if
        // state has already been saved.
        transaction.commitNowAllowingStateLoss()

    }

    private class DrawerLayoutCallback : DrawerLayout.DrawerListener {
        /**
         * Shifts the drawer's parent by the revealed width, e.g. a 300px drawer at offset 0.5
         * moves it 150px. A drawer without a parent is left alone.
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

    override fun onDestroyView2() {
        contentContainer.removeAllViews()
        super.onDestroyView2()
    }


    companion object {
        @JvmStatic
        fun openLoginWebView(fragment: MainFragment, loginParams: LoginParams) {
            fragment.showMessage("请先登录 coding")
            val token = loginParams.token
            val url = "https://${loginParams.domain}.coding.net/login"
            val webViewArgs = WebViewArgs(
                "登陆 coding",
                url = url,
                token = token
            )
            fragment.openPage(R.id.webViewFragment, webViewArgs)
        }
    }

}
