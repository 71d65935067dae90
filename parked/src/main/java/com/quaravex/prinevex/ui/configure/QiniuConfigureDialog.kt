/*
 * Shows a dialog that fills its edit fields from QiniuSettings, lets the user pick an upload
 * region and saves the fields back on confirm. Picking a region writes the upload host to
 * QiniuSettings at once, not on confirm. save() later reads that host back and hands it to
 * UploadHostStore. The order of the regions list is shared with the position mapping at the end of
 * onViewCreated, so the two must change together.
 */
package com.quaravex.prinevex.ui.configure

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import com.quaravex.prinevex.R
import com.quaravex.prinevex.ui.base.BaseDialogFragment
import com.quaravex.prinevex.util.viewById
import com.quaravex.prinevex.util.clicks
import com.quaravex.prinevex.util.setBackground
import com.quaravex.prinevex.util.ToastUtils
import com.quaravex.prinevex.util.ResUtils
import com.quaravex.prinevex.util.UploadHostStore
import com.quaravex.prinevex.util.fromHtml
import com.quaravex.prinevex.util.resString
import com.quaravex.prinevex.util.dp
import com.quaravex.prinevex.settings.QiniuSettings

class QiniuConfigureDialog : BaseDialogFragment(resString(R.string.cloud_qiniu)) {
    
    private val regionSpinner: AppCompatSpinner by viewById(R.id.view_qiniu_configure_regionSpinner)
    private val spaceEditText: AppCompatEditText by viewById(R.id.view_smms_configure_space)
    private val accessEditText: AppCompatEditText by viewById(R.id.view_smms_configure_access)
    private val secretEditText: AppCompatEditText by viewById(R.id.view_smms_configure_secret)
    private val hostEditText: AppCompatEditText by viewById(R.id.view_smms_configure_host)
    private val savepathEditText: AppCompatEditText by viewById(R.id.view_smms_configure_savepath)
    private val reminderText: TextView by viewById(R.id.view_rruu_configure_rruuTextView)
    private val cancel: TextView by viewById(R.id.view_smms_configure_cancel)
    private val confirm: TextView by viewById(R.id.view_smms_configure_confirm)
    /**
     * Positions 0 to 4 here must stay in step with the host-to-position mapping in onViewCreated.
     * For example, position 1 is the second region label and maps to upload-z1. The NONE lazy mode
     * assumes access only from the main thread.
     */
    private val regions by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            getString(R.string.qiniu_region_huadong),
            getString(R.string.qiniu_region_huabei),
            getString(R.string.qiniu_region_huanan),
            getString(R.string.qiniu_region_na),
            getString(R.string.qiniu_region_asia)
        )
    }
    
    /**
     * Inflated once with no parent and cached, so onCreateView hands back the same view object
     * each time it is called on this fragment instance.
     */
    private val inflatedView by lazy(LazyThreadSafetyMode.NONE) {
        View.inflate(requireContext(), R.layout.view_qiniu_configure, null)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflatedView
    }
    
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without LinkMovementMethod the anchor produced by fromHtml would show but not respond to
        // taps.
        reminderText.movementMethod = LinkMovementMethod.getInstance()
        reminderText.text = "<a href='https://www.qiniu.com/'>了解七牛云 ？</a>".fromHtml()
        cancel.setBackground(
            ResUtils.getColor(
                R.color.colorButton
            ), 20.dp
        )
        confirm.setBackground(
            ResUtils.getColor(
                R.color.colorButton
            ), 20.dp
        )
        
        cancel.clicks {
            dismissDialog()
        }
        
        confirm.clicks {
            save()
        }
        
        // Each field is prefilled from the stored setting and the cursor is moved to the end of
        // the text, so editing continues after the saved value.
        spaceEditText.setText(QiniuSettings.getSpaceName())
        if (spaceEditText.editableText.isNotEmpty()) {
            spaceEditText.setSelection(spaceEditText.text.length)
        }
        
        accessEditText.setText(QiniuSettings.getAccessKey())
        if (accessEditText.editableText.isNotEmpty()) {
            accessEditText.setSelection(accessEditText.text.length)
        }
        
        secretEditText.setText(QiniuSettings.getSecretKey())
        if (secretEditText.editableText.isNotEmpty()) {
            secretEditText.setSelection(secretEditText.text.length)
        }
        
        hostEditText.setText(QiniuSettings.getHost())
        if (hostEditText.editableText.isNotEmpty()) {
            hostEditText.setSelection(hostEditText.text.length)
        }
        
        savepathEditText.setText(QiniuSettings.getSavePath())
        if (savepathEditText.editableText.isNotEmpty()) {
            savepathEditText.setSelection(savepathEditText.text.length)
        }
        
        regionSpinner.adapter = ArrayAdapter(
            requireContext(),
            R.layout.view_spinner_item,
            regions
        )
        
        // The listener is attached before setSelection below, so the initial selection can also
        // fire it and write the host again. A stored host that matches none of the four named
        // cases falls to position 4, which then stores the upload-as0 host.
        regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Matches by the label text rather than the index. For example, position 2 gives
                // the huanan label, which stores upload-z2.qiniup.com. If two labels resolved to
                // the same text, only the first matching branch would run.
                val selectedRegion = regions[position]
                when (selectedRegion) {
                    getString(R.string.qiniu_region_huadong) -> {
                        QiniuSettings.setUploadHost("upload.qiniup.com")
                    }
                    getString(R.string.qiniu_region_huabei) -> {
                        QiniuSettings.setUploadHost("upload-z1.qiniup.com")
                    }
                    getString(R.string.qiniu_region_huanan) -> {
                        QiniuSettings.setUploadHost("upload-z2.qiniup.com")
                    }
                    getString(R.string.qiniu_region_na) -> {
                        QiniuSettings.setUploadHost("upload-na0.qiniup.com")
                    }
                    getString(R.string.qiniu_region_asia) -> {
                        QiniuSettings.setUploadHost("upload-as0.qiniup.com")
                    }
                }
            }
            
            // Nothing is written here, so the last stored upload host stays in effect.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Maps the saved upload host back to its position in the region list
        regionSpinner.setSelection(
            when (QiniuSettings.getUploadHost()) {
                "upload-z1.qiniup.com" -> 1
                "upload-z2.qiniup.com" -> 2
                "upload-na0.qiniup.com" -> 3
                "upload.qiniup.com" -> 0
                else -> 4
            }
        )
    }
    
    /**
     * Checks the space name, access key, secret key and domain in that order and stops at the
     * first empty one with a toast, leaving every setting unchanged. The dialog is dismissed only
     * after all values are written.
     */
    private fun save() {
        val space = spaceEditText.editableText.toString()
        if (space.isEmpty()) {
            ToastUtils.showShort("请填写空间名")
            return
        }
        val access = accessEditText.editableText.toString()
        if (access.isEmpty()) {
            ToastUtils.showShort("请填写 AccessKey")
            return
        }
        val secret = secretEditText.editableText.toString()
        if (secret.isEmpty()) {
            ToastUtils.showShort("请填写 SecretKey")
            return
        }
        val host = hostEditText.editableText.toString()
        if (host.isEmpty()) {
            ToastUtils.showShort("请填写域名")
            return
        }
        // The save path is not checked, so an empty path is stored as is.
        val savePath = savepathEditText.editableText.toString()
        QiniuSettings.setAccessKey(access)
        QiniuSettings.setSecretKey(secret)
        QiniuSettings.setHost(host)
        QiniuSettings.setSpaceName(space)
        QiniuSettings.setSavePath(savePath)
        // The upload host comes from QiniuSettings as last set by the spinner, not from any text
        // field.
        UploadHostStore.save(QiniuSettings.getUploadHost())
        ToastUtils.showShort(getString(R.string.save_success))
        dismissDialog()
    }
    
    companion object
}
