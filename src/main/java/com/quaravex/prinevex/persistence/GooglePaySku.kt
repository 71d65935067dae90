/*
 * Immutable holder for purchase and subscription product keywords, an end time and two JSON
 * strings, every field defaulting to an empty string.
 */
package com.quaravex.prinevex.persistence

data class GooglePaySku(val buyoutGoods:String = "" //内购商品关键词
                        ,val subsGoods : String = ""  //订阅商品关键词
                        ,val endTime: String = "" //永久到期时间

                        ,val subscribeJson: String = "" //订阅商品JSON

                        ,val buyoutJson:String = "" //内购商品JSON
                        ){
    companion object {
        private const val TAG = "GooglePaySku"
    }
}
