/*
 * Gives the live-chat service a Binder identity with no methods of its own: the service side
 * extends Stub, and clients turn the IBinder they receive into an IMyAidlInterface through
 * Stub.asInterface.
 */
package com.garvavia.network.mywork;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * What the aidl tool generates for an empty IMyAidlInterface.aidl: the Binder interface of the
 * live-chat service.
 */
public interface IMyAidlInterface extends IInterface {

    abstract class Stub extends Binder implements IMyAidlInterface {
        private static final String DESCRIPTOR = "com.garvavia.network.mywork.IMyAidlInterface";

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object when the
            // caller runs in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMyAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMyAidlInterface) {
                return (IMyAidlInterface) iin;
            }
            // A binder from another process is wrapped in a Proxy, which only hands back the
            // remote binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IMyAidlInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
