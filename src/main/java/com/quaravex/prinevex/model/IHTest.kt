/*
 * Bmob-stored record holding one nullable text field.
 */
package com.quaravex.prinevex.model

import cn.bmob.v3.BmobObject

data class IHTest(
    val text:String?
):BmobObject(){
    companion object{
        const val TAG = "User"
    }
}
