/*
 * Shows a selectable promo card whose inflated content is added to this frame at construction and
 * whose child views are then looked up lazily by id. Selection shows or hides the promotion label,
 * the check mark and the framed background together, and bindContent fills the texts.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class PromoCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * First read in init, so the content is inflated and attached before any lookup below runs.
     */
    private val contentView by lazy { ContentInflater(context).invoke() }
    /**
     * These lookups search this frame's children and resolve only after contentView is added.
     */
    private val bgLayout by lazy { findViewById<View>(R.id.bgLayout) }
    private val contentLayout by lazy { findViewById<View>(R.id.contentLayout) }
    private val checkImageView by lazy { findViewById<ImageView>(R.id.checkImageView) }
    private val promotionTextView by lazy { findViewById<TextView>(R.id.promotionTextView) }
    private val nameTextView by lazy { findViewById<TextView>(R.id.nameTextView) }
    private val subDesTextView by lazy {
        findViewById<TextView>(R.id.subDesTextView)
    }

    init {
        addView(contentView)
        // Applies the unselected look at construction.
        isSelected = false
    }

    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        promotionTextView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        checkImageView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        if (isSelected) {
            contentLayout.setBackgroundResource(R.drawable.bg_rectangle)
        } else {
            // Resource id 0 clears the background.
            contentLayout.setBackgroundResource(0)
        }
    }

    fun bindContent(title: String, name: String, promotion: String, subDes: String) {
        // For example, "Gold" and "Plan" show as two lines.
        nameTextView.text = title + "\n" + name
        subDesTextView.text = subDes
        if (promotion.isNotEmpty()) {
            promotionTextView.text = promotion
        } else {
            // The transparent background stays for later binds with a non-empty promotion.
            promotionTextView.setBackgroundColor(Color.TRANSPARENT)
            promotionTextView.text = ""
        }
    }

    companion object
}
