package com.quaravex.prinevex.feature.configure

import android.annotation.SuppressLint
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.quaravex.prinevex.R
import com.quaravex.prinevex.feature.webview.WebViewArgs
import com.quaravex.prinevex.persistence.CheveretoRegistry
import com.quaravex.ktx.ViewModelLifecycleAwareLazy
import unnamed.BaseDialogFragment
import unnamed.MainViewModel
import com.toolkit.core.utils.ToastUtils as ToastHelper
import unnamed.roundedBackground as applyBackground
import unnamed.navigate
import unnamed.bindView
import com.toolkit.core.utils.getResString as dialogTitle
import unnamed.dpToPxFloat
import kotlin.lazy as fastLazy
import com.toolkit.core.utils.setOnSingleClickListener as setDebouncedClick

class CheConfigureDialog : BaseDialogFragment(dialogTitle(R.string.che_configure_dialog_title)) {
    private val userNameText: AppCompatEditText by bindView(R.id.userNameText)
    private val albumIdText: AppCompatEditText by bindView(R.id.albumIdText)
    private val keyEditText: AppCompatEditText by bindView(R.id.keyEditText)
    private val hostEditText: AppCompatEditText by bindView(R.id.hostEditText)
    private val confirm: TextView by bindView(R.id.confirm)
    private val reminderText: TextView by bindView(R.id.reminderText)
    private val cancel: TextView by bindView(R.id.cancel)

    private val viewModel: MainViewModel by ViewModelLifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(MainViewModel::class.java)
    }

    /**
     * The layout is inflated once per dialog instance, with no parent, and onCreateView returns
     * that same view.
     */
    private val rootView: View by fastLazy {
        View.inflate(requireContext(), R.layout.view_che_configure, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = rootView

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reminderText.apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            text = getString(R.string.webview_config_title)
            setDebouncedClick {
                navigate(
                    this@CheConfigureDialog,
                    R.id.webViewFragment,
                    WebViewArgs(
                        title = getString(R.string.webview_config_title),
                        url = "https://docs.example/chevereto-guide",
                    ),
                )
            }
        }

        cancel.run {
            applyBackground(
                ContextCompat.getColor(requireContext(), R.color.gray),
                20.dpToPxFloat()
            )
            setDebouncedClick {
                closeDialog()
            }
        }

        confirm.run {
            applyBackground(
                ContextCompat.getColor(requireContext(), R.color.gray),
                20.dpToPxFloat()
            )

            setDebouncedClick {
                saveConfiguration()
            }
        }

        // The key field is filled only when a key is saved, and the cursor is placed at the end so
        // the user can keep typing.
        if (CheveretoRegistry.cheveretoKey.isNotEmpty()) {
            keyEditText.setText(CheveretoRegistry.cheveretoKey)
            if (keyEditText.editableText.isNotEmpty()) {
                keyEditText.setSelection(keyEditText.length())
            }
        }

        val protocol = if (CheveretoRegistry.cheveretoIsHttps) "https" else "http"
        if (CheveretoRegistry.cheveretoHost.isNotEmpty()) {
            hostEditText.setText(protocol + "://" + CheveretoRegistry.cheveretoHost)
            if (hostEditText.editableText.isNotEmpty()) {
                hostEditText.setSelection(hostEditText.length())
            }
        }

        // User name and album id are set even when empty, which leaves an empty field with the
        // cursor at 0.
        userNameText.run {
            setText(CheveretoRegistry.cheveretoUserName)
            setSelection(CheveretoRegistry.cheveretoUserName.length)
        }

        albumIdText.run {
            setText(CheveretoRegistry.cheveretoAlbumId)
            setSelection(CheveretoRegistry.cheveretoAlbumId.length)
        }
    }

    /**
     * Fields are saved without validation, so empty input is stored as an empty string.
     */
    private fun saveConfiguration() {
        run {
            val key = keyEditText.editableText.toString()
            val userName = userNameText.editableText.toString()
            val albumId = albumIdText.editableText.toString()

            var host = hostEditText.editableText.toString().trimEnd('/')
            // Default to https when no scheme was entered
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                host = "https://$host"
            }

            val isHttpsBoolean = Uri.parse(host).scheme == "https"

            val realHost = host.substringAfter("://")
            CheveretoRegistry.run {
                cheveretoKey = key
                cheveretoHost = realHost
                cheveretoIsHttps = isHttpsBoolean
                cheveretoAlbumId = albumId
                cheveretoUserName = userName
            }

            ToastHelper.toast(getString(R.string.configuration_success))
            closeDialog()
        }
    }

    companion object
}
