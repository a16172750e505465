/*
 * Declares a Binder interface with no methods that serves as a handle. Its Stub's asInterface
 * turns an IBinder into an ObjectWrapper, returning a local instance when one is attached and an
 * ObjectWrapperProxy otherwise.
 */
package app.fragment.lifecycle;

import app.drawable.layer.BinderStubBase;
import app.drawable.layer.DrawableBinderProxy;
import android.os.IBinder;
import android.os.IInterface;

/**
 * With no methods declared, neither the stub nor the proxy has anything to dispatch or marshal;
 * values of this type are passed along, for example by FragmentWrapper, but not called.
 */
public interface ObjectWrapper extends IInterface {

    public static class Stub extends BinderStubBase implements ObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Null in gives null out, and a remote binder gets a new proxy on each call.
         */
        public static ObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }

        public static final class ObjectWrapperProxy extends DrawableBinderProxy implements ObjectWrapper {
            public ObjectWrapperProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }
    }
}
