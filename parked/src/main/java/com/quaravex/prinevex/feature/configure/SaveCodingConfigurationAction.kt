/*
 * Stores the trimmed text from the fragment's user field in its config when invoked, then
 * broadcasts that name as a CodingUserEvent on the app event bus.
 */
package com.quaravex.prinevex.feature.configure

import com.quaravex.prinevex.R
import com.quaravex.prinevex.persistence.CodingConfiguration
import unnamed.AppEventBus
import unnamed.CodingUserEvent
import unnamed.ToastHelper

internal class SaveCodingConfigurationAction(
    private val fragment: CodingConfigureFragment
) : () -> Unit {

    override operator fun invoke() {
        saveCodingConfiguration()
    }

    private fun saveCodingConfiguration() {
        // 保存 config 配置
        var configuration: CodingConfiguration = fragment.config
        // The copy replaces the fragment's config before the check below, so even an empty name is
        // saved.
        fragment.config = configuration.copy(
            codingUser = fragment.userTextEdit.editableText.toString().trim()
        )

        // 校验字段，用户名为空则提示且不发送事件
        configuration = fragment.config
        // Input made only of spaces becomes empty after the trim and is rejected.
        val hasIllegalInput = configuration.codingUser.isEmpty()
        if (hasIllegalInput) {
            ToastHelper.show(fragment.getString(R.string.tip_empty_input))
            return
        }

        AppEventBus
            .get()
            .post(
                CodingUserEvent(
                    codingUser = fragment.config.codingUser
                )
            )
    }
}
