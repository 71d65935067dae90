/*
 * Declares a chainable builder for a button: each setter returns the builder, so calls can be
 * strung together.
 */
package unnamed;

import android.view.View;

public interface ButtonBuilder {

  ButtonBuilder withAction(CloudItem action);
  ButtonBuilder withOnClickListener(View.OnClickListener listener);
  ButtonBuilder withDismissListener(View.OnClickListener listener);
  ButtonBuilder withText(CharSequence text);
  
}
