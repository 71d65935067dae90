/*
 * A debug screen that encrypts the input field's text with the key field's value. One throttled
 * handler encrypts the whole text and the other encrypts each separated entry. Both use the token
 * string resource when the key is empty, then fill the output field and call showResult.
 */
package com.quaravex.prinevex.feature.debug

import android.os.Bundle
import android.view.View
import com.quaravex.prinevex.databinding.DebugPageJiamiBinding
import com.quaravex.ktx.FragmentViewBindingDelegate
import unnamed.BaseContentFragment
import unnamed.Encryptor
import unnamed.setOnThrottledClick
import unnamed.showResult

class EncryptPage : BaseContentFragment(cn.lemon.eye.R.layout.debug_page_jiami) {
    private val viewBinding: DebugPageJiamiBinding by FragmentViewBindingDelegate(DebugPageJiamiBinding::class.java, this)

    override val isReady: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.batchButton.setOnThrottledClick {
            val texts = viewBinding.inputEdit.text?.toString() ?: ""
            var key = viewBinding.keyEdit.text?.toString() ?: ""
            // Only a fully empty key falls back, so a key of spaces is used as typed.
            if(key.isEmpty())
                 key = getString(cn.lemon.eye.R.string.token)

            // Input entries are separated by "$,$"; each one is encrypted on its own
            val builder = StringBuilder()
            // For "a$,$b" this encrypts "a" and "b", and text without the separator, even empty
            // text, still gives one entry.
            texts.split("$,$").forEach {
                val encrypt = Encryptor.encrypt(key, it)
                // Each entry yields its plain text and a colon on one line, then its ciphertext.
                builder.append(it).append(":").append("\n").append(encrypt).append("\n")
            }
            viewBinding.outputEdit.setText(builder.toString())
            showResult(builder.toString())
        }

        viewBinding.singleButton.setOnThrottledClick {
            val text = viewBinding.inputEdit.text?.toString() ?: ""
            val key = viewBinding.keyEdit.text?.toString() ?: ""
            // The whole input is encrypted as one string, separators included.
            val encrypt = Encryptor.encrypt(
                if (key.isNotEmpty()) key else getString(cn.lemon.eye.R.string.token),
                text
            )
            viewBinding.outputEdit.setText(encrypt)
            showResult(encrypt)
        }
    }
}
