/*
 * Exposes ValueHolder.update as a no-argument function; every invocation calls refresh.
 */
package com.quaravex.prinevex.feature.collect.dir

import unnamed.ValueHolder

class ValueUpdater(val valueHolder: ValueHolder) : Function0<Unit> {
  override fun invoke() {
    refresh()
  }

  fun refresh() {
    valueHolder.update()
  }
}
