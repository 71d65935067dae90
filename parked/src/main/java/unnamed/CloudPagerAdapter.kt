package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp

import com.quaravex.prinevex.feature.feeds.github.FlowGithubFragment
import com.quaravex.prinevex.feature.feeds.lsky.LskyFlowRootFragment
import com.quaravex.prinevex.feature.feeds.oss.OSSFlowRootFragment
import com.quaravex.prinevex.model.XbtcCloud

/**
 * One page per entry in clouds, in list order.
 */
class CloudPagerAdapter(
    val clouds: List<XbtcCloud>,
    fm: FragmentManager,
) : wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqp(
    fm,
    // resume only the current fragment
    1,
) {

    /**
     * Position indexes clouds directly; getCount keeps it within range.
     */
    override fun getItem(position: Int): Fragment {
        val cloud = clouds[position]
        // Unknown platforms fall back to HistoryFragment. The five storage platforms share
        // OSSFlowRootFragment and pass only endpoint and bucket. Only github receives apiKey.
        return when (cloud.platform) {
            "platform_hello" -> HelloFlowFragment.create()
            "platform_lsky" -> LskyFlowRootFragment.create()
            "platform_github" -> FlowGithubFragment.create(cloud.apiKey)
            "platform_smms_register" -> SmmsRegisterFragment.create()
            "platform_qiniu", "platform_upyun", "platform_cos", "platform_alioss", "platform_ucloud" ->
                FragmentArgs.wrap(
                    OSSFlowRootFragment(),
                    OSSFlowRootFragment.Args(endpoint = cloud.endpoint, bucket = cloud.bucket),
                )
            else -> HistoryFragment()
        }
    }

    /**
     * An empty clouds list yields zero pages.
     */
    override fun getCount(): Int = clouds.size
}
