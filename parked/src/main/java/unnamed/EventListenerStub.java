/*
 * Answers each start, stop, pause and resume callback of Callbacks.Listener by doing nothing,
 * ignoring the passed Callbacks.
 */
package unnamed;

public class EventListenerStub implements Callbacks.Listener {
    @Override
    public void onStart(Callbacks c) {

    }

    @Override
    public void onStop(Callbacks c) {

    }

    @Override
    public void onPause(Callbacks c) {

    }

    @Override
    public void onResume(Callbacks c) {

    }
}
