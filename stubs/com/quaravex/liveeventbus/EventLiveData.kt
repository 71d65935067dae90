// Replaces the maker's unpublished com.quaravex.liveeventbus library: a MutableLiveData for events, with keyed and sticky observers.
package com.quaravex.liveeventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData that carries events. An observer sees only the values set after it was registered,
 * unless the data is [sticky] (or the observer was registered with [observeSticky]): then it also
 * gets the value already held, unless a newer one is already posted. Observers are registered
 * under a key; registering again under the same key replaces the earlier observer, so a screen that
 * observes again on each start is never called twice. [keyOf] and its companions give a key per owner.
 */
class EventLiveData<T>(private val sticky: Boolean = false) : MutableLiveData<T>() {

    private val keyedObservers = HashMap<String, KeyedObserver>()

    // Counts the values set so far; an observer ignores the values counted before it came.
    private var version = 0

    // Null until a first value is set; afterwards whether the last value was a call.
    private var call: Boolean? = null

    private var currentValueIsCall = false

    private var delivering = false

    // Whether a posted value is on its way to the main thread: it supersedes the value held now.
    @Volatile
    private var posting = false

    // The key of the only observer that gets the current value ([setValue] with a key); null: every observer.
    private var receiver: String? = null

    override fun setValue(value: T?) {
        setValue(null, value)
    }

    /** Sets [value] for the observer held under [key] only (every observer when [key] is null). */
    fun setValue(key: String?, value: T?) {
        posting = false
        version++
        receiver = key
        currentValueIsCall = value is Unit
        call = currentValueIsCall
        delivering = true
        try {
            super.setValue(value)
        } finally {
            delivering = false
        }
    }

    override fun postValue(value: T?) {
        posting = true
        super.postValue(value)
    }

    /** Calls [observer] with each value set from now on while [owner] is active; replaces the observer held under [key]. */
    fun observe(owner: LifecycleOwner, key: String, observer: Observer<in T>) {
        observeKeyed(owner, key, observer, sticky)
    }

    /** Calls [onChanged] with each value set from now on while [owner] is active; replaces the observer held under [key]. */
    fun observe(owner: LifecycleOwner, key: String, onChanged: (T) -> Unit) {
        observeKeyed(owner, key, Observer { value -> onChanged(value) }, sticky)
    }

    /** As [observe], but the value already held, if any, is delivered too. */
    fun observeSticky(owner: LifecycleOwner, key: String, observer: Observer<in T>) {
        observeKeyed(owner, key, observer, true)
    }

    /**
     * Whether this data carries calls, events without payload (values of [Unit]); null until a
     * first value is set.
     */
    fun isCall(): Boolean? = call

    /** Whether the value being delivered, or last set, is a call (a [Unit] value). */
    fun isCallEvent(): Boolean = currentValueIsCall

    /** Whether a value is being delivered to the observers right now. */
    fun isLoading(): Boolean = delivering

    /** Whether some observer is active, so that a value set now is delivered at once. */
    fun isActive(): Boolean = hasActiveObservers()

    override fun removeObserver(observer: Observer<in T>) {
        val iterator = keyedObservers.values.iterator()
        while (iterator.hasNext()) {
            val keyed = iterator.next()
            if (keyed === observer || keyed.observer === observer) {
                iterator.remove()
                if (keyed !== observer) super.removeObserver(keyed)
            }
        }
        super.removeObserver(observer)
    }

    private fun observeKeyed(owner: LifecycleOwner, key: String, observer: Observer<in T>, withHeldValue: Boolean) {
        // Like LiveData itself, an owner that is already destroyed gets no observer.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        keyedObservers.remove(key)?.let { previous -> super.removeObserver(previous) }
        val startVersion = if (withHeldValue && !posting) version - 1 else version
        val keyed = KeyedObserver(observer, startVersion, key)
        keyedObservers[key] = keyed
        super.observe(owner, keyed)
    }

    private inner class KeyedObserver(val observer: Observer<in T>, private var lastVersion: Int, private val key: String) : Observer<T> {
        override fun onChanged(value: T) {
            if (lastVersion >= version) return
            lastVersion = version
            if (receiver == null || receiver == key) observer.onChanged(value)
        }
    }

    companion object {
        /** The key of [owner]: one per owner object, so two owners never replace each other's observers. */
        fun keyOf(owner: Any): String = owner.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(owner))

        /** The key an owner observes under when no key is given: [keyOf] the owner. */
        fun defaultKey(owner: LifecycleOwner): String = keyOf(owner)

        /** The key of the owner itself: [keyOf] the owner. */
        fun ownerKey(owner: LifecycleOwner): String = keyOf(owner)

        /** The key of an observing object, which need not be a lifecycle owner: [keyOf] it. */
        fun observerKey(owner: Any): String = keyOf(owner)

        /** The default key of [owner]: [keyOf] the owner. */
        fun Default(owner: LifecycleOwner): String = keyOf(owner)

        /** The name a bus observer gets when none is given: [keyOf] its owner [id]. */
        fun defaultName(id: LifecycleOwner): String = keyOf(id)

        /** The key of [owner]'s selection-change observer, apart from its default key. */
        fun selectionChanged(owner: LifecycleOwner): String = keyOf(owner) + "#selectionChanged"
    }
}
