/*
 * Reselecting a tab posts that tab's title from imageUploadFragment.tabTitles onto the fragment's
 * tabBus channel, while a first selection does nothing.
 */
package unnamed

import com.flyco.tablayout.listener.OnTabSelectListener

class TabSwitchListener(private val imageUploadFragment: ImageUploadFragment) :
    OnTabSelectListener {
    override fun onTabSelect(position: Int) {

    }

    override fun onTabReselect(position: Int) {
        // An index failing CommonUtils.isPositionValid posts nothing.
        if (!CommonUtils.isPositionValid(
                imageUploadFragment.tabTitles,
                position
            )
        ) {
            return
        }
        imageUploadFragment.tabBus.channel().post(imageUploadFragment.tabTitles[position])
    }

}
