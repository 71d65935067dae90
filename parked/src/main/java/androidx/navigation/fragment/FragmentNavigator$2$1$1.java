/*
 * Listens for the end of the enter animation started by FragmentNavigator$2$1 and records that it
 * finished on the shared FragmentNavigator$2 observer. It then hides the view of every fragment in
 * the navigator's fragment list except the last one.
 */
package androidx.navigation.fragment;

import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public class FragmentNavigator$2$1$1 implements Animation.AnimationListener {
   public final FragmentNavigator$2$1 this$2;

   public FragmentNavigator$2$1$1(FragmentNavigator$2$1 idleHandler) {
      this.this$2 = idleHandler;
   }

   public void onAnimationEnd(Animation animation) {
      // Clears the listener before touching shared state, so the finished animation keeps no link
      // back to the observer chain.
      animation.setAnimationListener(null);
      // Once this flag is true, onStart in FragmentNavigator$2 no longer hides the view on later
      // starts.
      this.this$2.this$1.animationFinished = true;
      int size = FragmentNavigator.access$300(this.this$2.this$1.navigator).getFragments().size();
      // Hide every fragment below the top one once the enter animation is done
      if (size > 1) {
         // With 3 fragments, i runs over 0 and 1, so only index 2, the last entry, keeps its
         // visibility.
         for(int i = 0; i < size - 1; ++i) {
            View view = ((Fragment)FragmentNavigator.access$300(this.this$2.this$1.navigator).getFragments().get(i)).getView();
            if (view != null) {
               view.setVisibility(View.GONE);
            }
         }
      }

   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
