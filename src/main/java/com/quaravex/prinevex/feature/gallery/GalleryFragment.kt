/*
 * Shows a swipeable pager of the images passed in the fragment arguments, with a title over the
 * toolbar and, below the pager, a tab row and a strip holding the current image's link in one of
 * four styles plus a copy button. onCreate works out the start page from the argument id and
 * stores it in the view model. The lazily built views read that page when contentView first
 * assembles the layout. Each page change stores the new index, refreshes the title and rebuilds
 * the link for the selected tab. The toolbar menu shares the displayed link or shows a dialog of
 * the current image's stored details.
 */
package com.quaravex.prinevex.feature.gallery

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.history.ImageModel
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import kotlinx.parcelize.Parcelize
import com.airbnb.mvrx.args as fragmentArgs
import unnamed.BaseFragment
import unnamed.GalleryPageTransformer
import unnamed.ImageDetailLoader
import unnamed.LinkStyle
import unnamed.MainViewModel
import unnamed.Globals
import unnamed.UploadSettings.PlatformCatalog
import unnamed.TemplateFormatter
import androidx.appcompat.app.AlertDialog.Builder as ThemedDialog
import androidx.navigation.fragment.findNavController
import java.math.BigDecimal
import lib.common.android.util.dp
import unnamed.ColorUtil.getColor
import kotlin.lazy as lazyView
import androidx.lifecycle.lifecycleScope
import com.toolkit.core.util.throttleClick

/**
 * 图片详情Fragment,显示大图和链接
 */
class GalleryFragment : BaseFragment() {

    private val viewModel by ViewModelLifecycleAwareLazy(this) {
        ImageDetailLoader()
    }

    /**
     * Arguments for opening the gallery: id picks the first page shown, urlList supplies one page
     * per entry in order, and isShowDetail chooses which of the two toolbar menus is inflated.
     */
    @Parcelize
    class GalleryArgs(
        val id: String,
        val urlList: List<ImageModel>,
        val isShowDetail: Boolean = false
    ) : Parcelable

    /**
     * Read from the fragment's arguments through the Mavericks args delegate, so the fragment must
     * be created with a GalleryArgs attached.
     */
    val argss: GalleryArgs by fragmentArgs()

    private val mainViewModel by ViewModelLifecycleAwareLazy(this) {
        MainViewModel()
    }

    /**
     * Child order sets drawing order: the toolbar and title are added last so they sit above the
     * pager; the bottom row is the 100dp link strip plus the copy icon, anchored to the bottom
     * edge.
     */
    private val rootLayout7 by lazyView {
        CoordinatorLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Adding these views forces their lazy initialisers, so building this layout is what
            // creates the pager, tabs, toolbar and title.
            addView(pager)
            addView(tabLayout)
            addView(LinearLayout(requireContext()).apply {
                layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.BOTTOM
                }
                addView(scrollView)
                addView(imageView)
                gravity = Gravity.CENTER_VERTICAL
            })

            addView(toolbar)
            // 图片标题
            addView(titleSwitcher)
        }
    }

    private val titleSwitcher by lazyView {

        TextSwitcher(requireContext()).apply {

            // Overlays the 50dp toolbar at the top; the 60dp and 130dp side margins keep the title
            // off the toolbar's left and right edges.
            layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50)
            ).apply {
                setMargins(dp(60), 0, dp(130), 0)
            }
            setFactory {
                TextView(requireContext()).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    textSize = 14f
                    typeface = Typeface.DEFAULT_BOLD
                    maxLines = 2
                    setTextColor(getColor(requireContext(), R.color.purple_500))
                }
            }
        }
    }

    /**
     * The toolbar's items always act on the page the view model currently reports, not on the page
     * that was first opened.
     */
    private val toolbar by lazyView {
        Toolbar(requireContext()).apply {
            if (argss.isShowDetail) {
                inflateMenu(R.menu.fragment_gallery_image_toolbar_detail)
            } else {
                inflateMenu(R.menu.fragment_gallery_image_toolbar)
            }
            layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50)
            )

            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener(lifecycleScope.throttleClick {
                findNavController().navigateUp()
            })

            setOnMenuItemClickListener {
                when (it.itemId) {

                    R.id.menu_share -> {

                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            // Shares exactly what the strip shows, so the text follows the
                            // selected link style.
                            putExtra(Intent.EXTRA_TEXT, urlText.text.toString())
                        }
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
                    }

                    R.id.menu_item_detail -> {
                        // Runs asynchronously; if no stored detail is found for the current
                        // image's id, no dialog is shown.
                        launch {
                            val image = viewModel.getImageDetail(
                                argss.urlList[viewModel.getCurrentPage()].id
                            ) ?: return@launch
                            ThemedDialog(requireContext()).setMessage(buildString {
                                append("名称：${image.name}.${image.mimeType}")
                                append("\n\n类型：${image.mimeType}")
                                append("\n\nURL：${image.url}")
                                if (image.size > 0) {
                                    // Size is converted from bytes to megabytes, then rounded
                                    // half-up to two places; for example 1572864 bytes gives 1.5
                                    // before rounding. A size of zero or less skips the line.
                                    append("\n\n大小：${
                                        AppUtil.formatDecimal(
                                            (image.size.toFloat() / 1024 / 1024).toString(), 2, BigDecimal.ROUND_HALF_UP
                                        )
                                    }M")
                                }
                                append("\n\n原始路径：${image.uri}\n")
                                append("\n上传时间：${
                                    Globals.dateFormat.format(
                                        image.createTime
                                    )
                                }")
                                append("\n上传图床：${image.platform}")
                                // A negative quality skips the line; a quality that matches no
                                // PlatformCatalog id prints an empty label.
                                if (image.quality >= 0) {
                                    val name =
                                        PlatformCatalog.values().firstOrNull { image.quality == it.id }
                                            ?.label ?: ""
                                    append("\n上传质量：$name")
                                }
                                if (image.savePath.isNotEmpty()) {
                                    append("\n保存路径：${image.savePath}")
                                }
                            }).show()
                        }
                    }
                }
                // Every item click is reported as handled, including ids that match neither
                // branch.
                return@setOnMenuItemClickListener true
            }
        }
    }

    private val scrollView by lazyView {
        ScrollView(requireContext()).apply {

            // Zero width with weight 1 lets the link fill the row apart from the copy icon; its
            // 100dp height matches the tab row's bottom margin and the pager's extra bottom
            // margin.
            layoutParams = LinearLayout.LayoutParams(0, dp(100)).apply {

                weight = 1f
            }
            setBackgroundColor(getColor(requireContext(), R.color.fragment_gallery_link_color))
            setPadding(dp(24), 0, 0, dp(10))
            addView(urlText)
            isVerticalScrollBarEnabled = false
        }
    }

    private val imageView by lazyView {
        AppCompatImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_copy)
            val dp = dp(15)
            setPadding(dp, dp, dp, dp)
        }
    }

    private val urlText by lazyView {
        AppCompatTextView(requireContext()).apply {
            layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            }
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            textSize = 13f
            typeface = Typeface.DEFAULT_BOLD
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(getColor(requireContext(), R.color.purple_500))
            setBackgroundColor(getColor(requireContext(), R.color.fragment_gallery_link_color))
        }
    }

    /**
     * Tab positions 0 to 3 are URL, Markdown, HTML and BBCode, the same indices that showLinkStyle
     * and the saved link-style mapping in onViewCreated use.
     */
    private val tabLayout by lazyView {
        (View.inflate(
            requireContext(),
            R.layout.fragment_gallery_tab_layour, null
        ) as CommonTabLayout).apply {
            id = R.id.fragment_gallery_tab_layout
            layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50)
            ).apply {
                gravity = Gravity.BOTTOM
                // The 100dp bottom margin stacks the tab row directly above the link strip.
                setMargins(dp(0), 0, dp(0), dp(100))
            }
            setPadding(dp(24), 0, dp(24), dp(0))
            indicatorHeight = 34f
            setIndicatorMargin(0f, 9f, 0f, 0f)
            setBackgroundColor(getColor(requireContext(), R.color.fragment_gallery_link_color))

            setTabData(
                arrayListOf<CustomTabEntity>(
                    createTabEntity("URL"),
                    createTabEntity("Markdown"),
                    createTabEntity("HTML"),
                    createTabEntity("BBCode")
                )
            )
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    showLinkStyle(position)
                }

                // Reselecting the current tab does nothing, because the link already matches that
                // style.
                override fun onTabReselect(position: Int) {
                }
            })
        }
    }

    private val pager by lazyView {
        ViewPager2(requireContext()).apply {
            id = R.id.gallery_pager
            setPageTransformer(GalleryPageTransformer())


            layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // The 50dp top margin clears the toolbar; the 150dp bottom margin clears the tab
                // row (50dp) and the link strip (100dp).
                setMargins(0, dp(50), 0, dp(150))
            }
            adapter = GalleryPagerAdapter(this@GalleryFragment)

            // Relies on onCreate having stored the start page first; the page callback is
            // registered after this jump, so the jump itself does not run it.
            setCurrentItem(viewModel.getCurrentPage(), false)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    val imageModel = argss.urlList[position]
                    titleSwitcher.setText(imageModel.name)
                    tabLayout.currentTab = tabLayout.currentTab

                    // Stored before showLinkStyle, which looks up the image by
                    // viewModel.getCurrentPage().
                    viewModel.pages.value = position
                    // The link strip follows the page in the selected tab's style (GalleryPageChangeCallback).
                    showLinkStyle(tabLayout.currentTab)
                    launch {
                        // The browse time is updated only when a stored detail exists for the
                        // page's image, and it uses the id returned with that detail.
                        val entity = viewModel.getImageDetail(imageModel.id) ?: return@launch
                        viewModel.updateBrowseTime(entity.id)
                    }
                }
            })
        }
    }


    /**
     * Building this property builds the whole view tree on first access.
     */
    override val contentView: CoordinatorLayout get() = rootLayout7

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finds the argument id in urlList, falling back to page 0 when it is absent. For example,
        // with ids [a, b, c], id b gives 1 and id z gives -1, which becomes 0.
        viewModel.pages.value = argss.urlList.indexOfFirst {
            argss.id == it.id
        }.takeIf { it != -1 } ?: 0
    }

    override fun onStart() {
        super.onStart()
        // The app bar is enabled only while this fragment is started, and onStop turns it off
        // again.
        mainViewModel.setAppBarEnabled(true)
    }

    override fun onStop() {
        super.onStop()
        mainViewModel.setAppBarEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageModel = argss.urlList[viewModel.getCurrentPage()]

        // This plain URL is replaced straight away by showLinkStyle at the end of this method.
        urlText.text = imageModel.url
        titleSwitcher.setText(imageModel.name)

        // Maps the saved link style to a tab. Any other value leaves the tab row's current tab
        // unchanged.
        when (AppConfigurationRegistry.linkStyle) {
            "link_style_url" -> {
                tabLayout.currentTab = 0
            }

            "link_style_markdown" -> {

                tabLayout.currentTab = 1
            }

            "link_style_html" -> {

                tabLayout.currentTab = 2
            }

            "link_style_bbcode" -> {

                tabLayout.currentTab = 3
            }
        }
        // Called directly so the strip shows the styled link whether or not setting currentTab
        // above raised a tab-select event.
        showLinkStyle(tabLayout.currentTab)
    }

    @SuppressLint("SetTextI18n")
    private fun showLinkStyle(index: Int) {
        val imageModel = argss.urlList[viewModel.getCurrentPage()]
        // Only indices 0 to 2 are matched explicitly; 3 and any other index fall through to
        // BBCode.
        val url = when (index) {

            0 -> TemplateFormatter.buildLink(
                id = imageModel.id,
                path = imageModel.path,
                name = imageModel.name,
                url = imageModel.url,
                format = LinkStyle.URL
            )

            1 -> TemplateFormatter.buildLink(
                id = imageModel.id,
                path = imageModel.path,
                name = imageModel.name,
                url = imageModel.url,
                format = LinkStyle.MARKDOWN
            )

            2 -> TemplateFormatter.buildLink(
                id = imageModel.id,
                path = imageModel.path,
                name = imageModel.name,
                url = imageModel.url,
                format = LinkStyle.HTML
            )

            else -> TemplateFormatter.buildLink(
                id = imageModel.id,
                path = imageModel.path,
                name = imageModel.name,
                url = imageModel.url,
                format = LinkStyle.BBCODE
            )
        }

        urlText.text = url
        // The listener is replaced on every call and captures this url, so the copy button always
        // copies the most recently built link under the clip label "url".
        imageView.setOnClickListener(lifecycleScope.throttleClick {
            // 复制当前链接到剪贴板
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url))
        })
    }

    /**
     * Zero icon ids make the tabs text-only, showing just the title.
     */
    private fun createTabEntity(title: String) = object : CustomTabEntity {
        override fun getTabTitle(): String = title

        override fun getTabSelectedIcon(): Int = 0

        override fun getTabUnselectedIcon(): Int = 0
    }

    companion object
}
