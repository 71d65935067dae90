/*
 * Builds a home screen in code: a swipe-refresh layout wraps a vertical column that holds a
 * fixed-height card row with an avatar image, followed by either a login status line or a loading
 * panel. Every view is a lazy property, so the first read of contentView builds the whole tree at
 * once. The lower row is chosen from ActiveCheck.isLoggedIn() at that moment. After that, two
 * event-bus observers registered in onCreate swap the lower row: a login event refreshes and shows
 * the status line, and a payment event puts the loading panel back. All the lazies call
 * requireContext(), so they must first be read while the fragment is attached.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView as AvatarView
import androidx.core.content.ContextCompat
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.OnLoginEvent
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.utils.AppUtil
import org.koin.java.KoinJavaComponent
import kotlin.lazy as lazyView

class HomeFragment : BaseContentFragment() {

    /**
     * Resolved through Koin on first read, not when the fragment is constructed.
     */
    private val viewModel: BmobUserRepository by KoinJavaComponent.inject(BmobUserRepository::class.java)

    private val loadingView by lazyView {
        View.inflate(requireContext(), R.layout.base_login_loading, null).apply {
            // A height of zero with weight 1 makes the panel take all the height left below the
            // card row in the vertical column.
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).apply {
                weight = 1f
            }
            findViewById<View>(R.id.base_login_loading_tv).runDelayed(action = {
                ActiveCheck.logout(this@HomeFragment)
            })
        }
    }

    private val imageView by lazyView {
        AvatarView(requireContext()).apply {
            // The width equals card_height and the height fills the card row, which is also
            // card_height tall, so the image is a square of that size pinned to the right edge.
            layoutParams = FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.card_height),
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
            setImageResource(R.drawable.vip_avatar_done)
            runDelayed(action = {
                androidx.navigation.fragment.NavHostFragment.findNavController(this@HomeFragment).navigate(R.id.action_home_to_detail)
            })
        }
    }

    private val container by lazyView {
        FrameLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.card_height)
            )
            addView(imageView)
        }
    }

    private val refreshLayout by lazyView {
        SwipeRefreshLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Reading contentLayout here builds it, and with it the card row and the lower row, so
            // this one lazy triggers the whole tree.
            addView(contentLayout)
        }
    }

    private val contentLayout by lazyView {
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            addView(container)
            // Checked only once, when the column is first built; later changes arrive through the
            // observers in onCreate.
            if (ActiveCheck.isLoggedIn()) {
                addView(loginStatusText)
            } else {
                addView(loadingView)
            }
        }
    }

    private val loginStatusText by lazyView {
        AppCompatTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.card_height)
            )
            text =
                "已登录${UserRegistry.username},登录设备：${AppUtil.deviceName},是否验证邮箱${UserRegistry.emailVerified}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swap the status row for the login prompt and back as the login state changes
        LiveEventBusCore.instance.forClass(OnLoginEvent::class.java).observe(this) {
            loginStatusText.text =
                "已登录${it.user.username},登录设备：${AppUtil.deviceName},是否验证邮箱${it.user.emailVerified}"
            // Both rows are removed before adding, because a view that still has a parent cannot
            // be added again, and removing a non-child does nothing. This also keeps the status
            // row last, below the card row.
            contentLayout.removeView(loadingView)
            contentLayout.removeView(loginStatusText)
            contentLayout.addView(loginStatusText)
        }

        LiveEventBusCore.instance.forClass(PaymentEvent::class.java).observe(this) {
            // This is the same removal as above, but the loading panel is the one added back.
            contentLayout.removeView(loadingView)
            contentLayout.removeView(loginStatusText)
            contentLayout.addView(loadingView)
        }

    }

    /**
     * Returns the same lazily built layout on every read.
     */
    override val contentView: View get() = refreshLayout

    companion object
}
