// Replaces the Tencent COS SDK's TransferConfig (not served): upload settings; this replacement has none
// (every upload is one PUT Object).
package com.tencent.cos.xml.transfer

class TransferConfig private constructor() {
    class Builder {
        fun build(): TransferConfig = TransferConfig()
    }
}
