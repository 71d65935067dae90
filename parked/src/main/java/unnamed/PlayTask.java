/*
 * Extends ViewGroupList with public counters, flags and state, and handles a cancel event by
 * flagging every held entry as cancelled.
 */
package unnamed;

public class PlayTask extends ViewGroupList
{
    public int startCount = 0;
    public int endCount = 0;
    public int retryCount = 0;
    public int errorCount = 0;
    public int pendingCount = 0;
    public int doneCount = 0;
    public int skipCount = 0;
    public int timeoutCount = 0;

    public boolean running = false;
    public int priority = 0;
    public int sequence = 0;

    public model.State state = new model.State();
    public model.Listener listener = null;

    // Marks every held entry as cancelled.
    public void cancelAll()
    {
        // Only the first layoutLazy slots of listHelperLazy are visited, so layoutLazy must not
        // exceed that array's length, and empty slots are skipped.
        for (int i = 0; i < layoutLazy; ++i)
        {
            UploadHistoryRepository holder = listHelperLazy[i];
            if (holder != null)
            {
                holder.setCancelled(true);
            }
        }
    }

    @Override
    public void onCancel(TaskEvent event)
    {
        // The event's contents are not read; any cancel event cancels all entries.
        cancelAll();
    }

    public boolean isRunning()
    {
        return running;
    }
}
