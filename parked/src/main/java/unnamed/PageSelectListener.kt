/*
 * Listens for ViewPager page changes and, on each selection, marks the fragment's page state as
 * true.
 */
package unnamed

import androidx.viewpager.widget.ViewPager

class PageSelectListener(val imageUploadFragment: ImageUploadFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // The selected position is not used, so every selection sends the same true value.
        ImageUploadFragment.getViewModel(imageUploadFragment).pageState.update(true)
    }
}
