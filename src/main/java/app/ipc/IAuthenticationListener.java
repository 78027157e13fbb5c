/*
 * Defines the Binder IPC contract for a listener that receives either a capability result or an
 * integer error code. On the receiving side, Stub.onTransact reads each incoming Parcel and calls
 * the matching local method. On the calling side, Proxy writes the arguments into a Parcel and
 * sends it through the remote binder. Stub.asInterface chooses between the local object and a
 * Proxy. A process-wide default implementation takes over a call when transact returns false.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.coloros.ocs.base.common.CapabilityInfo;

public interface IAuthenticationListener extends IInterface {
    void onError(int errorCode) throws RemoteException;

    void onResult(CapabilityInfo capabilityInfo) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public abstract static class Stub extends Binder implements IAuthenticationListener {
        /**
         * Both sides write or check this token, so the stub only accepts parcels from a proxy that
         * uses the same descriptor.
         */
        public static final String DESCRIPTOR = "com.coloros.ocs.base.IAuthenticationListener";
        /**
         * Proxy and stub use the literal codes 1 and 2, so these constants and those literals must
         * stay in step.
         */
        public static final int TRANSACTION_onError = 2;
        public static final int TRANSACTION_onResult = 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object within the same process.
            this.attachInterface(this, "com.coloros.ocs.base.IAuthenticationListener");
        }

        public static IAuthenticationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.coloros.ocs.base.IAuthenticationListener");
                // In the same process the local object is returned and calls skip parceling; any
                // other binder is wrapped in a Proxy.
                return (iin != null && iin instanceof IAuthenticationListener) ? (IAuthenticationListener) iin : new Proxy(obj);
            }
        }

        public static IAuthenticationListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IAuthenticationListener impl) {
            // The default can be set only once: the first non-null impl wins, and later calls, or
            // a null impl, return false.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data,
                Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.coloros.ocs.base.IAuthenticationListener");
                    CapabilityInfo _arg0;
                    // A leading int acts as a presence flag; 0 means null and any other value
                    // means a CapabilityInfo follows, matching the proxy's 1 or 0.
                    if (0 != data.readInt()) {
                        _arg0 = CapabilityInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.onResult(_arg0);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.coloros.ocs.base.IAuthenticationListener");
                    int _errorCode = data.readInt();
                    this.onError(_errorCode);
                    reply.writeNoException();
                    return true;
                // This code returns the descriptor string without reading or checking an interface
                // token.
                case 1598968902:
                    reply.writeString("com.coloros.ocs.base.IAuthenticationListener");
                    return true;
                default:
                    // Unrecognised codes are passed to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IAuthenticationListener {
            /**
             * Static, so every Proxy shares the one fallback set through Stub.setDefaultImpl.
             */
            public static IAuthenticationListener sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.coloros.ocs.base.IAuthenticationListener";
            }

            public void onResult(CapabilityInfo capabilityInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.coloros.ocs.base.IAuthenticationListener");
                    // Writes 1 before a non-null CapabilityInfo and 0 for null, so the stub knows
                    // whether to unparcel one.
                    if (capabilityInfo != null) {
                        _data.writeInt(1);
                        capabilityInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // When transact reports false and a default exists, the call goes to the
                    // default and reading the reply is skipped.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(capabilityInfo);
                        return;
                    }

                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // The finally block recycles both pooled parcels on every path, including the
                    // default fallback and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onError(int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.coloros.ocs.base.IAuthenticationListener");
                    _data.writeInt(errorCode);
                    if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(errorCode);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null; it can serve as the fallback passed to
     * setDefaultImpl.
     */
    class DefaultImpl implements IAuthenticationListener {
        public IBinder asBinder() {
            return null;
        }

        public void onResult(CapabilityInfo capabilityInfo) throws RemoteException {
        }

        public void onError(int errorCode) throws RemoteException {
        }
    }
}
