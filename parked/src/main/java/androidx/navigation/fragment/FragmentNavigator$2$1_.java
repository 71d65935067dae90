/*
 * Idle handler queued on resume that makes the observed fragment's view visible once the queue
 * goes idle. This undoes the INVISIBLE that onStart may have set.
 */
package androidx.navigation.fragment;

import android.os.MessageQueue;
import android.view.View;

public class FragmentNavigator$2$1_ implements MessageQueue.IdleHandler {
   public final FragmentNavigator$2 this$1;

   public FragmentNavigator$2$1_(FragmentNavigator$2 observer) {
      this.this$1 = observer;
   }

   public boolean queueIdle() {

    	  if ( this.this$1.fragment.getView() != null) {
    		  this.this$1.fragment.getView().setVisibility(View.VISIBLE);
    	  }

      // Returning false keeps this a one-shot handler.
      return false;
   }
 	       
}
