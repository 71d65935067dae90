/*
 * Dialog click listener whose handler ignores the dialog and the button index.
 */
package com.quaravex.prinevex.feature.feeds.github

import android.content.DialogInterface

class FlowGithubCancelListener: DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
  }
}
