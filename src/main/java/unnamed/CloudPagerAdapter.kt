/*
 * Gives a pager one page per entry in clouds and picks each page's fragment from that entry's
 * platform string. The pager creates pages on demand through getItem. The state-saving base
 * adapter may destroy off-screen fragments and rebuild them later from their saved state.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quaravex.prinevex.feature.feeds.github.FlowGithubFragment
import com.quaravex.prinevex.feature.feeds.lsky.LskyFlowRootFragment
import com.quaravex.prinevex.feature.feeds.oss.OSSFlowRootFragment
import com.quaravex.prinevex.model.XbtcCloud
import unnamed.HelloImgFragment as HelloFlowFragment
import unnamed.ImageListFragment as SmmsRegisterFragment

class CloudPagerAdapter(
    val clouds: List<XbtcCloud>,
    fm: FragmentManager,
) : FragmentStatePagerAdapter(
    fm,
    // resume only the current fragment
    1,
) {

    override fun getItem(position: Int): Fragment {
        // Indexing throws if position falls outside clouds, so the list must not change without
        // the pager being told.
        val cloud = clouds[position]
        // Unknown platforms fall back to HistoryFragment. The five storage platforms share
        // OSSFlowRootFragment and pass their platform and id. GitHub gets the cloud id (its configuration).
        return when (cloud.platform) {
            "platform_hello" -> HelloFlowFragment.newInstance()
            "platform_github" -> FlowGithubFragment.newInstance(cloud.id)
            "platform_coding" -> com.quaravex.prinevex.feature.feeds.coding.FlowCodingFragment.newInstance(cloud.id)
            "platform_gitee" -> com.quaravex.prinevex.feature.feeds.gitee.FlowGiteeFragment.newInstance(cloud.id)
            "platform_lsky" -> LskyFlowRootFragment.newInstance()
            "platform_smms_register" -> SmmsRegisterFragment.newInstance()
            "platform_qiniu", "platform_upyun", "platform_cos", "platform_alioss", "platform_ucloud" ->
                FragmentArgs.wrap(
                    OSSFlowRootFragment(),
                    OSSFlowRootFragment.Args(ossPlatform = cloud.platform, id = cloud.id),
                )
            else -> HistoryFragment()
        }
    }

    /**
     * The page count follows clouds.size, so an empty list gives an empty pager.
     */
    override fun getCount(): Int = clouds.size
}
