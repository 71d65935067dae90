/*
 * Click listener with an empty onClick, so clicks change no state here.
 */
package com.quaravex.prinevex.feature.configure

import android.content.DialogInterface

class DismissClickListener : DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface, i: Int) {
  }
}
