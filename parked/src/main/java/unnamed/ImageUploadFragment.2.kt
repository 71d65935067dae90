package unnamed

import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView

class ImageUploadFragment : BaseFragment() {

    // Rebuilds the toolbar menu, the title, the background and the row of upload images.
    override fun applyBackground(animate: Boolean, firstTime: Boolean) {
        super.applyBackground(animate, firstTime)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // This method can run more than once, so the item with id 1 is removed before being added
        // again. Otherwise each call would stack another add icon. Removing an absent id does
        // nothing.
        toolbar.menu.removeItem(1)

        val fragment = this
        toolbar.menu.add(0, 1, 0, R.string.images)
            .setIcon(R.drawable.ic_add)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
            .setOnMenuItemClickListener { item -> onMenuItemClick(fragment, item) }

        TextStyler.applyStyle(titleView, R.style.AppText_Title)
        ViewDecorator.decorate(titleView, R.drawable.bg_app)

        backgroundFrame.setBackgroundColor(ColorHelper.getColor(requireContext(), R.color.app_navbar))

        bindColumns(binder)

        // Clears the previous row so that a repeated call leaves exactly one row of three images.
        imageList.removeAllViews()

        imageList.setupRow(
            ColorHelper.getColor(requireContext(), R.color.app_background),
            30.dp()
        )

        // Size in dp of each square icon. With the margins below, the row spans 3 × 40 + 100 =
        // 220dp.
        val photoWidth = 40

        val imageRow = LinearLayout(requireContext())

        AppCompatImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_gallery)
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LinearLayout.LayoutParams(
                photoWidth.dp(),
                photoWidth.dp()
            ).apply {
                // The outer edges get 30dp. Neighbouring icons each add a 10dp margin, giving 20dp
                // gaps.
                setMargins(30.dp(), 0, 10.dp(), 0)
            }
            setupClick { onGalleryClick() }
            imageRow.addView(this)
        }

        AppCompatImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_camera)
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LinearLayout.LayoutParams(
                photoWidth.dp(),
                photoWidth.dp()
            ).apply {
                setMargins(10.dp(), 0, 10.dp(), 0)
            }
            setupClick { onCameraClick() }
            imageRow.addView(this)
        }

        AppCompatImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_file)
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LinearLayout.LayoutParams(
                photoWidth.dp(),
                photoWidth.dp()
            ).apply {
                setMargins(10.dp(), 0, 30.dp(), 0)
            }
            setupClick { onFileClick() }
            imageRow.addView(this)
        }

        imageList.addView(imageRow)
    }

}
