package com.quaravex.prinevex.feature.prime

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import unnamed.PurchaseVerification
import unnamed.SkuInfo

// This file shows part of the class PrimeDialogFragment14, a suspend lambda
// created in PrimeDialogFragment's onViewCreated; this part holds its captured
// values and its create and invoke functions.
@DebugMetadata(c = "com.quaravex.prinevex.feature.prime.PrimeDialogFragment\$onViewCreated\$2\$1", f = "PrimeDialogFragment.kt", l = [271], m = "invokeSuspend")
class PrimeDialogFragment14(
    private val fragment: PrimeDialogFragment,
    private val skuInfo: SkuInfo,
    private val purchaseVerification: PurchaseVerification,
    completion: Continuation<in PrimeDialogFragment14>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<in Unit>, Any?> {

  /**
   * Each call builds a fresh instance with the same fragment, skuInfo and purchaseVerification,
   * bound to the given completion; value is not stored.
   */
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return PrimeDialogFragment14(fragment, skuInfo, purchaseVerification, completion as Continuation<in PrimeDialogFragment14>)
  }

  /**
   * Every invoke runs on a new instance from create, so calls never share state; invokeSuspend
   * starts with Unit as the first result.
   */
  override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? =
      (create(p1, p2) as PrimeDialogFragment14).invokeSuspend(Unit)

}
