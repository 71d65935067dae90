/*
 * Debug action that runs CommonModel's canonical class name and the literal "getKey" through
 * StringDecoder with the same first argument. It then logs both results under the "DebugDialog"
 * tag and shows them as a two-line message.
 */
package com.quaravex.prinevex.feature.debug

import com.quaravex.prinevex.model.CommonModel
import unnamed.StringDecoder
import unnamed.TaggedLogger
import unnamed.showMessage

object DebugPageInfoAction : () -> Unit {
    override fun invoke() = showInfo()

    private fun showInfo() {
        val realClassName = StringDecoder.decode("8750138", CommonModel::class.java.canonicalName)
        val realFuncName = StringDecoder.decode("8750138", "getKey")
        TaggedLogger.instance.log("DebugDialog", "$realClassName,$realFuncName")
        showMessage("$realClassName\n$realFuncName")
    }
}
