// Stand-in for iFlytek's OpenVoice data callback AIDL interface (audio chunks from the TV's voice
// service), shaped as the Java that the aidl tool generates.
package tv.yuyin.openvoice2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenVoiceDataCallBack extends IInterface {

    void onData(byte[] data, int size, int volume) throws RemoteException;

    abstract class Stub extends Binder implements IOpenVoiceDataCallBack {
        private static final String DESCRIPTOR = "tv.yuyin.openvoice2.IOpenVoiceDataCallBack";
        static final int TRANSACTION_onData = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenVoiceDataCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOpenVoiceDataCallBack) {
                return (IOpenVoiceDataCallBack) iin;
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
            if (code != TRANSACTION_onData) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onData(data.createByteArray(), data.readInt(), data.readInt());
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IOpenVoiceDataCallBack {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onData(byte[] bytes, int size, int volume) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bytes);
                    data.writeInt(size);
                    data.writeInt(volume);
                    mRemote.transact(TRANSACTION_onData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
