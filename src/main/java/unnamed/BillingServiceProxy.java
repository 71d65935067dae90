/*
 * Client-side proxy for a binder service. newRequestParcel starts a request with the descriptor's
 * interface token, and transactAndReadReply sends it and returns the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingServiceProxy implements IInterface
{
    public final IBinder remote;
    public final String descriptor;

    /**
     * Consumes data, which is recycled in every outcome, so callers must not reuse it. The
     * returned reply belongs to the caller, who must recycle it.
     */
    public final Parcel transactAndReadReply(int transactionCode, Parcel data) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            // Flag 0 makes a blocking two-way call.
            remote.transact(transactionCode, data, reply, 0);
            // Rethrows any exception the service wrote into the reply.
            reply.readException();
        }
        catch (RuntimeException ex)
        {
            reply.recycle();
            throw ex;
        }
        finally
        {
            data.recycle();
        }
        return reply;
    }

    public final Parcel newRequestParcel()
    {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public BillingServiceProxy(IBinder remote, String descriptor)
    {
        this.remote = remote;
        this.descriptor = "com.android.vending.billing.IInAppBillingService";
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }
}
