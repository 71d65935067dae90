/*
 * Defines a closeable cancel scope whose companion factory narrows CancelScope values to Session.
 */
package unnamed

import java.io.Closeable

public abstract class Session : CancelScope(), Closeable {

    /**
     * The cast lambda yields null for any CancelScope that is not a Session.
     */
    public companion object SessionFactory : FactoryBase<CancelScope, Session>(
        CancelScope.Key, { it as? Session })
}
