/*
 * User profile stored as a Bmob object; @Keep stops code shrinking from removing or renaming it.
 */
package com.quaravex.prinevex.model

import androidx.annotation.Keep
import cn.bmob.v3.BmobObject

@Keep
data class User(
    val name: String?,
    val phone: String?,
    val mail: String?,
    val primeType: String?
) :BmobObject(){
    companion object{
        const val TAG = "User"
    }
}
