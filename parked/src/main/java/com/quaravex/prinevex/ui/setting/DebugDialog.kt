/*
 * A debug dialog whose view is built in code: a full-size white vertical layout holding one button
 * above a TextView. Tapping the button saves an IHTest record through Bmob's save call, and the
 * returned id or error is written into the TextView. Both views are lazy, so they are created on
 * the first call to onCreateView, which needs the fragment attached to a context.
 */
package com.quaravex.prinevex.ui.setting

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import com.quaravex.prinevex.model.IHTest
import com.quaravex.prinevex.ui.base.BaseSimpleMvrxDialogFragment
import com.quaravex.prinevex.util.throttleClick

@SuppressLint("SetTextI18n")
class DebugDialog : BaseSimpleMvrxDialogFragment() {

    companion object

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The first access builds the whole layout, and it is reused afterwards.
        return contentContainer
    }

    private val textView by lazy(LazyThreadSafetyMode.NONE) {
        TextView(requireContext())
    }

    private val contentContainer by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Added before the TextView, so the button sits at the top and the result text appears
            // below it.
            Button(requireContext()).apply {
                text = "测试存储 leancloud"
                throttleClick {
                    saveTestRecord()
                }
            }.let {
                addView(it)
            }
            addView(textView)
        }
    }

    private fun saveTestRecord() {
        try {
            val table = IHTest("sadasd")
            table.save(object : SaveListener<String?>() {
                override fun done(objectId: String?, e: BmobException?) {
                    // Kotlin turns a null into "null" when concatenating, so success shows the id
                    // followed by "null", and failure shows "null" followed by the error.
                    textView.text = objectId + e.toString()
                }
            })
        } catch (e: Exception) {
            // Catches only errors thrown while building or submitting the save; errors returned
            // later arrive through done.
            textView.text = e.toString()
        }
    }

}
