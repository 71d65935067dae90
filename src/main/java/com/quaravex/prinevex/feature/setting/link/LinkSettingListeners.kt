package com.quaravex.prinevex.feature.setting.link

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.quaravex.prinevex.persistence.AppConfigurationRegistry
import unnamed.SwitchTextPreference

/** A tap on a switch row flips its switch (whose listener stores the value). */
class LinkSettingToggleClickListener(val item: SwitchTextPreference, val fragment: LinkSettingFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        ((view as ViewGroup).getChildAt(2) as CompoundButton).toggle()
    }
}

/** Stores the separator of the URL upload, then reloads the rows. */
class UploadUrlSpliteratorSetter(val fragment: LinkSettingFragment) : (String) -> Unit {
    override fun invoke(s: String) {
        AppConfigurationRegistry.uploadUrlSpliterator = s
        fragment.loadData()
    }
}

/** Stores the custom file-name template, then reloads the rows. */
class LinkDiyFileNameSetter(val fragment: LinkSettingFragment) : (String) -> Unit {
    override fun invoke(s: String) {
        AppConfigurationRegistry.linkDiyFileName = s
        fragment.loadData()
    }
}

/** Stores the custom Markdown template, then reloads the rows. */
class LinkDiyMarkdownSetter(val fragment: LinkSettingFragment) : (String) -> Unit {
    override fun invoke(s: String) {
        AppConfigurationRegistry.linkDiyMarkdown = s
        fragment.loadData()
    }
}
