/*
 * Holds one CompositeDisposable for subclasses, created on first use and disposed in onCleared.
 */
package com.quaravex.prinevex.core

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel(){
    /**
     * Renames the generated getter so it does not clash with getDisposable on the JVM.
     */
    @get:JvmName("lazyDisposable")
    private val disposable by lazy(LazyThreadSafetyMode.NONE) { CompositeDisposable() }

    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }
    fun getDisposable():CompositeDisposable{
        return disposable
    }

    companion object
}
