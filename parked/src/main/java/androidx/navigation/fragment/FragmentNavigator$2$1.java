/*
 * Runs once, when the current thread's message queue goes idle after the observed fragment is
 * created. If an enter animation id is set, it makes the fragment's view visible and starts that
 * animation, with FragmentNavigator$2$1$1 as its listener. If an exit animation id is set, it
 * plays it on the view of the second-to-last fragment in the navigator's list.
 */
package androidx.navigation.fragment;

import android.os.MessageQueue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class FragmentNavigator$2$1 implements MessageQueue.IdleHandler {
   public final FragmentNavigator$2 this$1;

   public FragmentNavigator$2$1(FragmentNavigator$2 observer) {
      this.this$1 = observer;
   }

   public boolean queueIdle() {
	      // Both 0 and -1 mean no animation, so only another id is loaded.
	      if (this.this$1.enterAnim != 0 && this.this$1.enterAnim != -1) {
	    	  if ( this.this$1.fragment.getView() != null) {
	    		  this.this$1.fragment.getView().setVisibility(View.VISIBLE);
	    	        Animation anim = AnimationUtils.loadAnimation(this.this$1.fragment.getContext(), this.this$1.enterAnim);
	    	        anim.setAnimationListener(new FragmentNavigator$2$1$1(this));
	    	        this.this$1.fragment.getView().startAnimation(anim);
	    	  }	  
         }

	      int size = FragmentNavigator.access$300(this.this$1.navigator).getFragments().size();
          // Animate the fragment just below the newly shown one
          if (size > 1) {
			   // With size 3 this reads index 1, the entry just before the last.
			   View view = (FragmentNavigator.access$300(this.this$1.navigator).getFragments().get(size-2)).getView();
			   if (view != null) {
			       if (this.this$1.exitAnim != 0 && this.this$1.exitAnim != -1){
			       // This animation has no listener, so hiding that view is left to the enter
			       // animation's listener.
			       Animation alpha = AnimationUtils.loadAnimation(this.this$1.fragment.getContext(), this.this$1.exitAnim);
			       view.startAnimation(alpha);
			   }
			 }	  
          }	

      // Returning false removes this handler from the queue after this one run.
      return false;
   }
}
