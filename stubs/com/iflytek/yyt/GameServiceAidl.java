// Stand-in for iFlytek's game-info AIDL interface (the TV's game service that takes exit reports),
// shaped as the Java that the aidl tool generates.
package com.iflytek.yyt;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GameServiceAidl extends IInterface {

    void stop(String info) throws RemoteException;

    abstract class Stub extends Binder implements GameServiceAidl {
        private static final String DESCRIPTOR = "com.iflytek.yyt.GameServiceAidl";
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GameServiceAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof GameServiceAidl) {
                return (GameServiceAidl) iin;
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
            if (code != TRANSACTION_stop) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            stop(data.readString());
            reply.writeNoException();
            return true;
        }

        /**
         * Unlike the Java that the aidl tool generates, this Proxy has no getInterfaceDescriptor()
         * method; calls through it work the same way otherwise.
         */
        private static class Proxy implements GameServiceAidl {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void stop(String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(info);
                    mRemote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
