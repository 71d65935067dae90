/*
 * Builds the main screen's view tree in code: a DrawerLayout whose main content is a progress
 * panel, and whose start-side drawer hosts MainDrawerFragment. The progress panel holds a column
 * with the navigation host container, followed by a top action bar. Reading drawerLayout pulls in
 * the progress panel, content container, action bar and banner container through their delegated
 * references, so their construction follows those references. The action bar's buttons either open
 * the drawer or drive the NavController found from the content container. Three view models come
 * from ViewModelLifecycleAwareLazy, and each one is handed this fragment and a lifecycle.
 */
package com.quaravex.prinevex.feature.main

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import com.quaravex.prinevex.R
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.BaseContentFragment
import unnamed.HintTextView
import unnamed.MainDrawerFragment
import unnamed.ProgressPanel
import unnamed.dimenPx
import unnamed.dp
import unnamed.lazyView
import unnamed.lazyWidget
import unnamed.setDebouncedClickListener

class MainFragment : BaseContentFragment() {
    private val bannerContainer by lazyView {
        FrameLayout(requireContext()).apply {
            // The id is set before the transaction is built because the added MainDrawerFragment
            // is placed into the container with this id. commit only schedules the transaction, so
            // it runs later rather than inside this block.
            id = R.id.drawer_banner_container
            layoutParams = DrawerLayout.LayoutParams(
                DrawerLayout.LayoutParams.MATCH_PARENT,
                DrawerLayout.LayoutParams.MATCH_PARENT
            ).apply {
                // Start gravity makes this child the drawer, which is the one menuButton's
                // openDrawer(Gravity.START) slides in.
                gravity = Gravity.START
            }
            parentFragmentManager.beginTransaction()
                .add(id, MainDrawerFragment())
                .commit()
        }
    }

    /**
     * The lambda passes this fragment and the supplied lifecycle to setupBottom. The two view
     * models below receive the same pair through setup, with the arguments in differing order.
     */
    private val bottomSheet: MainFragmentViewModel by ViewModelLifecycleAwareLazy(this) { vm, lifecycle ->
        vm.setupBottom(this@MainFragment, lifecycle)
    }
    private val dataViewModelLazy: DataViewModel by ViewModelLifecycleAwareLazy(this) { vm, lifecycle ->
        vm.setup(this, lifecycle)
    }
    private val sharedModel: SharedViewModel by ViewModelLifecycleAwareLazy(this) { vm, lifecycle ->
        vm.setup(lifecycle, this)
    }
    private var lastTimestamp = 0L

    private val announcementBar by lazyView {
        HintTextView(rootView, AppUtil.getPreferences(requireActivity()))
    }

    private val drawerLayout by lazyView {
        DrawerLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            // The progress panel is added first and has no drawer gravity, so DrawerLayout treats
            // it as the main content; the banner container added next is the drawer.
            addView(progressPanel)
            addView(bannerContainer)
        }
    }
    private val contentContainer by lazyView {
        FrameLayout(requireContext()).apply {
            // A zero height with weight 1 lets this container take all the height left over in the
            // vertical column.
            layoutParams = LinearLayout.LayoutParams(-1, 0).apply {
                weight = 1f
            }
            id = R.id.main_content_container
        }
    }
    private val navController by lazyView {
        // findNavController looks for a NavController set on this view or an ancestor and throws
        // if there is none. Every button that reads navController therefore depends on one being
        // attached here.
        contentContainer.findNavController().apply {
            addOnDestinationChangedListener { _, _, _ -> }
        }
    }

    private val progressPanel by lazyView<ProgressPanel> {
        ProgressPanel(requireContext()).apply {
            setPadding(0, columnCount, 0, 0)
            layoutParams = DrawerLayout.LayoutParams(-1, -1)
            addView(LinearLayout(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                orientation = LinearLayout.VERTICAL
                addView(contentContainer)
            })
            // The action bar is added after the content column, so it comes later in the panel's
            // child order; its TOP gravity anchors it to the upper edge.
            addView(actionBar)
        }
    }

    private val menuButton by lazyWidget<AppCompatImageView> {
        AppCompatImageView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(50.dp, -1)
            scaleType = ImageView.ScaleType.CENTER
            setDebouncedClickListener {
                drawerLayout.openDrawer(Gravity.START)
            }
        }
    }

    private val avatarImage by lazyWidget<AppCompatImageView> {
        AppCompatImageView(requireContext())
            .apply {
                scaleType = ImageView.ScaleType.CENTER
                layoutParams =
                    LinearLayout.LayoutParams(50.dp, -1)
                setDebouncedClickListener {
                    navController.navigate(R.id.myInfo)
                }
            }
    }

    private val bottomButton by lazyWidget<AppCompatImageView> {
        AppCompatImageView(requireContext())
            .apply {
                scaleType = ImageView.ScaleType.CENTER
                layoutParams = LinearLayout.LayoutParams(50.dp, -1)
                setDebouncedClickListener {
                    // Toggles between two destinations: on album it goes to myInfo, while from
                    // myInfo, showImage or a null current destination it goes to album.
                    navController.run {
                        if (currentDestination?.id == R.id.album) {
                            navigate(R.id.myInfo)
                        } else {
                            navigate(R.id.album)
                        }
                    }
                }
            }
    }

    private val closeButton by lazyWidget<AppCompatImageView> {
        AppCompatImageView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER
            visibility = View.GONE
            // Because the width is wrap content, the button measures as its image width plus 40dp
            // of side padding, and it starts gone.
            setPadding(20.dp, 0, 20.dp, 0)
            setDebouncedClickListener {
                navController.navigateUp()
            }
        }
    }
    private val actionBar by lazyWidget {
        LinearLayout(requireContext()).apply {
            // Consumes clicks on the bar itself
            setDebouncedClickListener { }
            layoutParams = FrameLayout.LayoutParams(
                -1,
                dimenPx(2131165573) + dimenPx(2131165575) + 8.dp
            ).apply {
                gravity = Gravity.TOP
            }
            visibility = View.GONE
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(menuButton)
            addView(avatarImage)
            // The zero-size Space with weight 1 takes all free width, which keeps the menu and
            // avatar buttons at the start and pushes the bottom, action and close buttons to the
            // end.
            addView(
                Space(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(0, 0).apply {
                        weight = 1f
                    }
                }
            )
            addView(bottomButton)

            addView(actionButton)
            addView(closeButton)
        }
    }

    private val actionButton by lazyWidget<AppCompatImageView> {
        AppCompatImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.CENTER
            layoutParams =
                LinearLayout.LayoutParams(50.dp, -1)
            setDebouncedClickListener {
                navController.navigate(R.id.showImage)
            }
        }
    }

    companion object
}
