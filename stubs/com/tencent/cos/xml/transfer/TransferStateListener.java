// Replaces the Tencent COS SDK's TransferStateListener (not served): told of each TransferState change.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
