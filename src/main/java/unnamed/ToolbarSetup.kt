package unnamed

import androidx.appcompat.widget.Toolbar

/** Title and navigation icon of a page's toolbar; the icon runs [onNavigationClick]. */
fun Toolbar.setup(title: String, navigationIcon: Int, onNavigationClick: () -> Unit) {
    this.title = title
    setNavigationIcon(navigationIcon)
    setNavigationOnClickListener { onNavigationClick() }
}
