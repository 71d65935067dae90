package unnamed


// The lines of applyBackground not in the build: the back icon (R.drawable.ic_arrow_back), TextStyler, ViewDecorator,
// backgroundFrame, bindColumns/binder (the host tabs) and setupRow are defined nowhere. The menu item and the row of
// three picker icons are in the build.
class ImageUploadFragment : BaseFragment() {

    // Rebuilds the toolbar menu, the title, the background and the row of upload images.
    override fun applyBackground(animate: Boolean, firstTime: Boolean) {
        super.applyBackground(animate, firstTime)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        TextStyler.applyStyle(titleView, R.style.AppText_Title)
        ViewDecorator.decorate(titleView, R.drawable.bg_app)

        backgroundFrame.setBackgroundColor(ColorHelper.getColor(requireContext(), R.color.app_navbar))

        bindColumns(binder)
        imageList.setupRow(
            ColorHelper.getColor(requireContext(), R.color.app_background),
            30.dp()
        )
    }

}
