package unnamed

import com.quaravex.prinevex.R
import com.toolkit.core.utils.getResString

object AlipayHelper {
    // The donate item's line under its title.
    fun launchAlipay(): String = getResString(R.string.support_me_by_alipay_desc)
}
