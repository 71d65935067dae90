/*
 * Lifecycle observer that holds a fragment, its navigator and its enter and exit animation ids,
 * shared by the idle handlers and the listener it creates. On create it queues
 * FragmentNavigator$2$1 to run the animations. On start it hides the view while an enter animation
 * has not yet finished. On resume it queues FragmentNavigator$2$1_ to show the view again.
 */
package androidx.navigation.fragment;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

class FragmentNavigator$2 implements LifecycleObserver {
   public final int enterAnim; 
   public final int exitAnim;
   /**
    * Set only by FragmentNavigator$2$1$1 when the enter animation ends.
    */
   public boolean animationFinished;
   public final Fragment fragment;
   public final FragmentNavigator navigator;

   public FragmentNavigator$2(FragmentNavigator navigator, int enterAnim, Fragment fragment,int exitAnim) {
	   this.navigator = navigator;
	   this.enterAnim = enterAnim;
	   this.fragment = fragment;
	   this.exitAnim = exitAnim;
	   this.animationFinished = false;
   }

   @OnLifecycleEvent(Event.ON_CREATE)
   public void onCreate() {
	   Looper.myQueue().addIdleHandler(new FragmentNavigator$2$1(this));
   }
   
  // Keep the view hidden until its enter animation starts
  @OnLifecycleEvent(Event.ON_START)
   public void onStart() {
	   if (!this.animationFinished && this.enterAnim != 0 && this.enterAnim != -1) {
		   if (this.fragment.getView() != null) {
			   this.fragment.getView().setVisibility(View.INVISIBLE);
		   	}
	   }
   }

   @OnLifecycleEvent(Event.ON_RESUME)
   public void onResume() {
	   // A new handler is queued on every resume, so each return to the fragment shows its view
	   // again.
	   Looper.myQueue().addIdleHandler(new FragmentNavigator$2$1_(this));
   }
}
