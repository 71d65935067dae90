/*
 * A debug dialog that, on a throttled button press, loads either the paid or the regular config
 * depending on the checkbox, signs one payment order per goods entry, and copies the results to
 * the clipboard. Each result is the goods name, a colon, and the string returned by
 * PayJsHelper.sign.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.quaravex.prinevex.R
import com.quaravex.prinevex.databinding.DebugGenerateQrcodeBinding
import com.quaravex.prinevex.persistence.UserRegistry
import com.quaravex.prinevex.utils.AppUtil
import com.quaravex.ktx.FragmentViewBindingDelegate

class DebugGenerateQrCodeFragment : CustomDialogFragment(R.layout.debug_generate_qrcode) {
    private val viewModel: AppConfigRepository by inject(AppConfigRepository::class.java)
    private val binding by FragmentViewBindingDelegate(DebugGenerateQrcodeBinding::class.java, this)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnGenerate.onThrottledClick {
            setVisible(true)
            launch {
                val qrcodelist = ArrayList<String>()
                (if (binding.cbSelect.isChecked) viewModel.loadPaidConfig() else viewModel.loadConfig()).first?.let {
                    // Goods are only processed when the loaded pair's first value and its
                    // goodsList are both non-null; otherwise an empty string is copied.
                    it.goodsList?.map { goods ->
                        setVisible(false)
                        // The order number combines the current time in milliseconds, the user's
                        // object id and the goods name. The price is divided by 100 for the title,
                        // so 1999 becomes 19.99.
                        val signResult = PayJsHelper.sign(
                            PayJsHelper.createOrderNo(
                                System.currentTimeMillis().toString(),
                                UserRegistry.getObjectId(),
                                goods.name
                            ),
                            goods.id,
                            PayJsHelper.formatFee(goods.price),
                            goods.title + "￥" + AppUtil.formatAmount((goods.price * 1f / 100).toString()),
                            "YOUR_PAYJS_KEY"
                        )
                        qrcodelist.add(goods.name + ":" + signResult)
                    }
                }
                setVisible(false)
                // Entries are separated by three newlines.
                copyToClipboard(qrcodelist.joinToString(separator = "\n\n\n"))
                showSnackBar("复制成功")
            }
        }
    }

    companion object
}
