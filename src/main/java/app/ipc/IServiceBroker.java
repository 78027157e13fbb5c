/*
 * Defines the Binder IPC contract for a broker that accepts a connect request with a callback
 * listener and returns a service binder for a package and capability pair. Stub.onTransact decodes
 * incoming parcels and calls the local implementation. Proxy encodes calls and sends them over the
 * remote binder, falling back to a shared default implementation when transact returns false. The
 * connect call carries an IAuthenticationListener binder, and the broker reports back through it.
 * The result of connect therefore arrives asynchronously as onResult or onError, not as a return
 * value.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceBroker extends IInterface {
    void connect(String packageName, String capability, IAuthenticationListener listener) throws RemoteException;

    IBinder getService(String packageName, String capability) throws RemoteException;

    abstract class Stub extends Binder implements IServiceBroker {
        public static final String DESCRIPTOR = "com.coloros.ocs.base.IServiceBroker";
        /**
         * Code 1 is connect and code 2 is getService; the proxy sends the same literal numbers.
         */
        public static final int TRANSACTION_connect = 1;
        public static final int TRANSACTION_getService = 2;

        public Stub() {
            this.attachInterface(this, "com.coloros.ocs.base.IServiceBroker");
        }

        public static IServiceBroker asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.coloros.ocs.base.IServiceBroker");
                // A same-process binder yields the local broker directly; a remote one is wrapped
                // in a Proxy.
                return (iin != null && iin instanceof IServiceBroker) ? (IServiceBroker) iin : new Proxy(obj);
            }
        }

        public static IServiceBroker getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static boolean setDefaultImpl(IServiceBroker impl) {
            // Accepts only the first non-null default; every later attempt returns false.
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
                    data.enforceInterface("com.coloros.ocs.base.IServiceBroker");
                    // Arguments are read in the order the proxy writes them: package name,
                    // capability, then the listener binder.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The listener binder is rebuilt with
                    // IAuthenticationListener.Stub.asInterface, giving a Proxy for a remote
                    // listener and null for a null binder.
                    IAuthenticationListener _arg2 = IAuthenticationListener.Stub.asInterface(data.readStrongBinder());
                    this.connect(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.coloros.ocs.base.IServiceBroker");
                    String _packageName = data.readString();
                    String _capability = data.readString();
                    IBinder _result = this.getService(_packageName, _capability);
                    // The exception header is written before the result binder, so the proxy must
                    // call readException before readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                // Answers with the descriptor string and does not check an interface token.
                case 1598968902:
                    reply.writeString("com.coloros.ocs.base.IServiceBroker");
                    return true;
                default:
                    // Any other code falls through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IServiceBroker {
            /**
             * Static fallback shared by all broker proxies.
             */
            public static IServiceBroker sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.coloros.ocs.base.IServiceBroker";
            }

            public void connect(String packageName, String capability,
                    IAuthenticationListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.coloros.ocs.base.IServiceBroker");
                    _data.writeString(packageName);
                    _data.writeString(capability);
                    // A null listener is sent as a null binder, which the stub turns back into a
                    // null listener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().connect(packageName, capability, listener);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public IBinder getService(String packageName, String capability) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.coloros.ocs.base.IServiceBroker");
                    _data.writeString(packageName);
                    _data.writeString(capability);
                    if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback's return value is passed straight back to the caller when
                        // transact fails and a default exists.
                        return Stub.getDefaultImpl().getService(packageName, capability);
                    }
                    _reply.readException();
                    // The returned binder may be null if the broker wrote a null binder.
                    IBinder _result = _reply.readStrongBinder();
                    return _result;
                } finally {
                    // Both parcels are recycled on every exit path, including the early return.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op broker: connect does nothing, and getService and asBinder both return null.
     */
    class DefaultImpl implements IServiceBroker {
        public IBinder asBinder() {
            return null;
        }

        public void connect(String packageName, String capability,
                IAuthenticationListener listener) throws RemoteException {
        }

        public IBinder getService(String connKey, String des) throws RemoteException {
            return null;
        }
    }
}
