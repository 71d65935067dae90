package unnamed

import java.util.concurrent.locks.LockSupport

abstract class ThreadParkingDispatcher : Dispatcher() {
  abstract val thread: Thread

  open fun reschedule(time: Long, task: TaskQueueLoop.TimedTask) {
    DelayedScheduler.scheduleDelayed(time, task)
  }

  // Wakes the loop thread only when called from another thread.
  fun unpark() {
    // Reads the abstract property once, so the check and the unpark target the same thread.
    val thread = thread
    if (Thread.currentThread() != thread) {
      DispatcherTrace.trace()
      LockSupport.unpark(thread)
    }
  }
}
