/*
 * Dialog click listener with an empty onClick, so any click runs no code here.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.content.DialogInterface

class FlowGithubConfirmListener: DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
  }
}
