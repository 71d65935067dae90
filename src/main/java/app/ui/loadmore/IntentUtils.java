/*
 * Adds the new-task flag to an intent and returns it.
 */
package app.ui.loadmore;

import android.content.Intent;

final public class IntentUtils {

    public static final Intent addNewTaskFlag(Intent intent){
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
