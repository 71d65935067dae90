/*
 * Abstract base holder that keeps its View and gives subclasses an onBind hook, run from the
 * overridden callback.
 */
package app.prinevex.core.ui;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwww;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;

public abstract class BaseViewHolder extends Wwwwwwwwwwwwwwwwww {

  public View itemView;

  public void setItemView(View view) {
    this.itemView = view;
  }

  public View getItemView() {
    View view = itemView;
    return view;
  }

  public void onBind(Context context) {
  }

  @Override
  @CallSuper
  public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(View view) {

    // onBind runs before setItemView, so inside onBind itemView still holds the previous view or
    // null; subclasses that override this callback must call super.
    onBind(view.getContext());
    setItemView(view);
  }
}
