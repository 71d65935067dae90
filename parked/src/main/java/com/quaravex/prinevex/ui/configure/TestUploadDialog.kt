/*
 * Shows a dialog that runs a test upload through a MainViewModel and reports its progress and
 * outcome. The confirm button starts a test, and the cancel button dismisses the dialog. An
 * observer on the view model's uploadTask maps each task state to text. State "3" shows a progress
 * bar with a loading message, and state "4" stops the test and shows either the uploaded URL or
 * the failure message.
 */
package com.quaravex.prinevex.ui.configure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.common.ui.ext.ToastUtil
import app.common.ui.ext.bindView
import app.common.ui.ext.dp
import app.common.ui.ext.getResColor
import app.common.ui.ext.isTest
import app.common.ui.ext.onClick
import app.common.ui.ext.setShape
import app.common.ui.ext.uploadUrl
import com.quaravex.prinevex.R
import com.quaravex.prinevex.model.UploadTask
import com.quaravex.prinevex.ui.base.BaseDialogFragment
import com.quaravex.prinevex.ui.main.MainViewModel
import com.quaravex.viewmodelktx.LifecycleAwareLazy

class TestUploadDialog constructor(title: String) : BaseDialogFragment(title) {
    companion object {
    }

    private val progressBar: ProgressBar by bindView(R.id.view_test_upload_ProgressBar)

    /**
     * Inflated once, on first access and without a parent, so onCreateView hands back this same
     * instance.
     */
    private val rootView: View by lazy(LazyThreadSafetyMode.NONE) {
        View.inflate(requireContext(), R.layout.view_test_upload, null)
    }

    private val textView: TextView by bindView(R.id.view_test_upload_text)

    /**
     * The view model is scoped to this dialog's own viewModelStore and built by a factory given
     * true, so it is a separate instance from any activity-level MainViewModel.
     */
    private val uploadViewModel: MainViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(this.viewModelStore, MainViewModel.MainViewModelFactory(true)).get(
            MainViewModel::class.java
        )
    }

    private val cancel: TextView by bindView(R.id.view_smms_configure_cancel)

    private val confirm: TextView by bindView(R.id.view_smms_configure_confirm)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        cancel.setShape(getResColor(R.color.colorButton), 20.dp)
        confirm.setShape(getResColor(R.color.colorButton), 20.dp)

        textView.text = "当前测试图床：" + uploadUrl()

        cancel.onClick {
            dismissDialog()
        }
        confirm.onClick {}

        uploadViewModel.uploadTask.observe(viewLifecycleOwner, Observer<UploadTask> {

            // Null emissions are skipped and leave the text as it is, while any state other than
            // "3" or "4" blanks the text.
            it ?: return@Observer
            // "3" shows the loading state, "4" shows the test result
            textView.text = when (it.state) {
                "3" -> {
                    progressBar.visibility = View.VISIBLE
                    getString(R.string.test_loading)
                }
                "4" -> {
                    // On a finished test the view model's test is stopped and the progress bar is
                    // hidden before the result string is formatted.
                    uploadViewModel.stopTest()
                    progressBar.visibility = View.INVISIBLE
                    if (it.isSuccess){
                        getString(R.string.test_success,it.url)
                    }else {
                        getString(R.string.test_fail,it.msg)
                    }
                }
                else -> ""
            }

        })

        confirm.text = getString(R.string.test_start)

        confirm.onClick {
            // A tap during an upload only shows the loading toast and does not start a second
            // test.
            if (uploadViewModel.isUploading()) {
                ToastUtil.show(getString(R.string.test_loading))
                return@onClick
            }
            stopTest()
            uploadViewModel.testUpload()
        }
    }

    /**
     * Clears the view model's sources only when isTest() is true, and otherwise does nothing.
     */
    fun stopTest(){
        if (isTest()){
            uploadViewModel.clearSources()
        }
    }
}
