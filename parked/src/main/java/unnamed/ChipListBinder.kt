/*
 * Keeps a comma-joined list of save paths and one selected save path in step with a ChipGroup.
 * Each stored path becomes a closable chip, and a fixed first chip with no close icon stands for
 * the empty path. bind wires the add button and then calls refreshChips, which rebuilds every
 * chip, checks the one matching savePath, and writes each later selection back to savePath.
 * addPath and removePath edit savePaths and then rebuild the chips. The companion reads a
 * platform's stored pair and returns the path plus a path list that begins with an empty entry.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.quaravex.prinevex.model.XbtcCloud
import com.quaravex.prinevex.persistence.AliossConfigurationRegistry
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import com.quaravex.prinevex.persistence.CodingRegistry
import com.quaravex.prinevex.persistence.CosConfigurationRegistry
import com.quaravex.prinevex.persistence.GiteeRegistry
import com.quaravex.prinevex.persistence.GithubRegistry
import com.quaravex.prinevex.persistence.QiniuConfigurationRegistry
import com.quaravex.prinevex.persistence.UCloudRegistry
import com.quaravex.prinevex.persistence.UpyunRegistry
import kotlinx.coroutines.withContext

/**
 * Subclasses decide where savePath and savePaths are stored; savePaths holds the paths joined by
 * commas.
 */
abstract class ChipListBinder(val chipGroup: ChipGroup) {

    abstract var savePath: String

    abstract var savePaths: String

    /**
     * The add button is wired before the first rebuild so the group shows its chips right after
     * binding.
     */
    fun bind(view: View, scrollView: NestedScrollView, fragmentManager: FragmentManager) {
        setupAddButton(view, scrollView, fragmentManager)
        refreshChips()
    }

    fun setupAddButton(view: View, scrollView: NestedScrollView, fragmentManager: FragmentManager) {
        view.onSingleClick {
            SavePathInputDialog { path ->
                addPath(path)
                // Scrolling is posted so it runs after the current work on the UI thread, which
                // lets the new last chip be shown.
                scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
            }.show(fragmentManager, null)
        }
    }

    fun refreshChips() {
        // Every call clears and rebuilds the group, so chip ids and the change listener are set up
        // fresh each time.
        chipGroup.removeAllViews()
        chipGroup.addView(createChip(getString(2131821038), false))
        // Empty pieces are skipped, so "a,,b" gives chips for a and b only.
        for (path in savePaths.split(",").filter { it.isNotEmpty() }) {
            chipGroup.addView(createChip(path))
        }
        // Checking is deferred to the group's queue, which runs after the listener below is set,
        // so any change it triggers reaches that listener.
        chipGroup.post {
            // an empty save path selects the root chip
            if (savePath.isEmpty()) {
                chipGroup.checkByText(SavePathFormatter.format(getString(2131821038)).toString())
            } else {
                chipGroup.checkByText(SavePathFormatter.format(savePath).toString())
            }
        }
        // Spaces are stripped from the checked chip's text before it is stored, so "a / b" becomes
        // "a/b".
        chipGroup.setOnCheckedChangeListener { _, checkedId ->
            val checkBox: CheckBox? = chipGroup.findCheckBox(checkedId)
            // If no checkbox matches the id, the name is empty.
            val name = (checkBox?.text ?: "").toString()
            // the root chip stands for an empty save path
            savePath = if (name != chipGroup.context.getString(2131821038)) name.replace(" ", "") else ""
        }
    }

    /**
     * The path is the raw text given to createChip, and only exact matches are removed; the
     * selection is cleared if it was that path.
     */
    private fun removePath(path: String) {
        val remaining = savePaths.split(",").filter { it != path }
        if (savePath == path) {
            savePath = ""
        }
        savePaths = join(remaining, ",")
        refreshChips()
    }

    fun createChip(text: String, isCloseVisible: Boolean = true): Chip {
        // A generated id keeps each chip's checkedId unique, so the listener can find it.
        val chip = View.inflate(chipGroup.context, 2131493023, null) as Chip
        chip.id = View.generateViewId()
        chip.text = SavePathFormatter.format(text)
        chip.isCloseIconVisible = isCloseVisible
        // The close icon opens a dialog, and only its confirm action removes the path.
        chip.setOnCloseIconClickListener {
            val builder = AppDialogBuilder(chipGroup.context)
            val confirmText = getString(2131820694)
            val dismissText: CharSequence = getString(2131820635)
            // confirming removes the path of this chip
            builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(confirmText) { _, _ ->
                removePath(text)
            }
            builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(dismissText) { _, _ -> }
            if (dismissText.isNotEmpty()) {
                builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb("") { _, _ -> }
            }
            builder.wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb(chipGroup.context.getString(2131820714, ""))
                .wsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxbwsadqplmzxb()
        }
        // A chip takes at most half the screen width, so 1080 pixels gives 540.
        chip.maxWidth = getScreenWidth(chip.context) / 2
        return chip
    }

    private fun addPath(path: String) {
        // Slashes are trimmed from both ends before the duplicate test, so "/img/cats/" and
        // "img/cats" count as the same path.
        val trimmed = path.trim('/')
        val paths = savePaths.split(",").toMutableList()
        if (paths.contains(trimmed)) {
            // A duplicate only shows a toast and leaves savePaths unchanged.
            ToastUtils.show(getString(2131821036))
            return
        }
        paths.add(trimmed)
        // Empty entries are dropped here, so an empty savePaths of "" does not leave a leading
        // comma.
        savePaths = join(paths.filter { it.isNotEmpty() }, ",")
        refreshChips()
    }

    companion object SavePathResolver {
        /**
         * Defaults to the configured upload platform; an unknown platform yields an empty path and
         * an empty list.
         */
        fun resolve(
            platform: String = AppConfigurationRegistry.imageUploadPlatform,
            isVar: Boolean = false,
        ): Pair<String, List<String>> {
            return when (platform) {
                "platform_gitee" -> build(GiteeRegistry.savePath, GiteeRegistry.savePaths, isVar)

                "platform_qiniu" -> build(QiniuConfigurationRegistry.savePath, QiniuConfigurationRegistry.savePaths, isVar)

                "platform_upyun" -> build(UpyunRegistry.savePath, UpyunRegistry.savePaths, isVar)

                "platform_cos" -> build(CosConfigurationRegistry.savePath, CosConfigurationRegistry.savePaths, isVar)

                "platform_alioss" -> build(AliossConfigurationRegistry.savePath, AliossConfigurationRegistry.savePaths, isVar)

                "platform_coding" -> build(CodingRegistry.codingSavePath, CodingRegistry.codingSavePaths, isVar)

                "platform_github" -> build(GithubRegistry.savePath, GithubRegistry.savePaths, isVar)

                "platform_ucloud" -> build(UCloudRegistry.ucloudSavePath, UCloudRegistry.ucloudSavePaths, isVar)

                else -> "" to emptyList()
            }
        }

        private fun build(
            savePath: String,
            savePaths: String,
            isVar: Boolean,
        ): Pair<String, List<String>> {
            // without isVar the variables in the save path are resolved
            val path = if (!isVar) SavePathFormatter.resolve(savePath) else savePath
            // The list never holds "" after filtering, so an empty entry is always put first.
            val list = savePaths.split(",").filter { it.isNotEmpty() }.toMutableList()
            if (!list.contains("")) {
                list.add(0, "")
            }
            // Slashes are trimmed at each end of every entry, so "/a/" becomes "a".
            return path to list.map { it.trimEnd('/').trimStart('/') }
        }

        suspend fun resolveAsync(
            cloud: XbtcCloud,
            isVar: Boolean = false,
        ): Pair<String, List<String>> {
            // Same result as build, but it reads the cloud object's fields and runs on the io
            // dispatcher.
            return withContext(AppDispatchers.io) {
                build(cloud.savePath, cloud.savePaths, isVar)
            }
        }
    }
}
