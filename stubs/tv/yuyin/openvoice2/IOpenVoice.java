// Stand-in for iFlytek's OpenVoice AIDL interface (the TV's voice service), shaped as the Java
// that the aidl tool generates: a local Stub is returned as it is, a remote binder gets a Proxy.
package tv.yuyin.openvoice2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenVoice extends IInterface {

    boolean isAvailable() throws RemoteException;

    void start(IOpenVoiceDataCallBack callBack) throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IOpenVoice {
        private static final String DESCRIPTOR = "tv.yuyin.openvoice2.IOpenVoice";
        static final int TRANSACTION_isAvailable = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenVoice asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOpenVoice) {
                return (IOpenVoice) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_isAvailable || code > TRANSACTION_stop) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_isAvailable) {
                boolean available = isAvailable();
                reply.writeNoException();
                reply.writeInt(available ? 1 : 0);
                return true;
            }
            if (code == TRANSACTION_start) {
                start(IOpenVoiceDataCallBack.Stub.asInterface(data.readStrongBinder()));
            } else {
                stop();
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IOpenVoice {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isAvailable() throws RemoteException {
                return call(TRANSACTION_isAvailable, null) != 0;
            }

            @Override
            public void start(IOpenVoiceDataCallBack callBack) throws RemoteException {
                call(TRANSACTION_start, callBack == null ? null : callBack.asBinder());
            }

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_stop, null);
            }

            private int call(int code, IBinder callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_start) {
                        data.writeStrongBinder(callBack);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return code == TRANSACTION_isAvailable ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
