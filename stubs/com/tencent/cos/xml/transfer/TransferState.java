// Replaces the Tencent COS SDK's TransferState (not served): the stages an upload task goes through.
package com.tencent.cos.xml.transfer;

/** Callers log name and ordinal. */
public enum TransferState { WAITING, IN_PROGRESS, COMPLETED, FAILED, CANCELED }
