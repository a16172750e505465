/*
 * Defines a Binder interface that exposes a fragment's state and actions across a process
 * boundary. The Stub serves calls and the nested proxy makes them. A caller turns an IBinder into
 * a FragmentWrapper with Stub.asInterface, which returns the local object when one is attached and
 * a FragmentWrapperProxy otherwise. Each proxy method writes its arguments into a parcel, sends it
 * under a fixed transaction code and, for getters, reads one typed value back. On the serving
 * side, onCustomTransact reads the same arguments in the same order, calls the concrete
 * implementation, and writes a no-exception header followed by the result. Object-valued results
 * travel as binder handles wrapped in ObjectWrapper or FragmentWrapper.
 */
package app.fragment.lifecycle;

import app.drawable.layer.BinderStubBase;
import app.drawable.parcel.ParcelHelper;
import app.drawable.layer.DrawableBinderProxy;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because, through the proxy, each call is a Binder
 * transaction that can fail, for example when the serving process has died.
 */
public interface FragmentWrapper extends IInterface {
    /**
     * Activity and resources come back as ObjectWrapper handles, and ObjectWrapper declares no
     * methods of its own, so the caller can hold or pass such a handle but cannot call into it
     * through this interface.
     */
    ObjectWrapper getActivity() throws RemoteException;
    ObjectWrapper getResources() throws RemoteException;
    /**
     * Parent and target fragments come back as FragmentWrapper, so a caller can walk related
     * fragments one call at a time; a null binder in the reply becomes null through
     * Stub.asInterface.
     */
    FragmentWrapper getParentFragment() throws RemoteException;
    FragmentWrapper getTargetFragment() throws RemoteException;
    /**
     * setView and registerForContextMenu send a view as an ObjectWrapper handle; the receiving
     * Stub rebuilds it with ObjectWrapper.Stub.asInterface, so a null handle arrives as null.
     */
    void setView(ObjectWrapper view) throws RemoteException;
    void registerForContextMenu(ObjectWrapper view) throws RemoteException;
    ObjectWrapper getView() throws RemoteException;
    /**
     * Through the proxy the Bundle is rebuilt from the reply, so edits made to it stay on the
     * caller's side; a same-process caller gets whatever the implementation returns.
     */
    Bundle getArguments() throws RemoteException;
    /**
     * getId and getTargetRequestCode travel as raw ints, with no range check on either side.
     */
    int getId() throws RemoteException;
    boolean getRetainInstance() throws RemoteException;
    String getTag() throws RemoteException;
    int getTargetRequestCode() throws RemoteException;
    boolean getUserVisibleHint() throws RemoteException;
    /**
     * The state queries from isAdded to isVisible use codes 13 through 19 in declaration order,
     * and each replies with a single boolean.
     */
    boolean isAdded() throws RemoteException;
    boolean isDetached() throws RemoteException;
    boolean isHidden() throws RemoteException;
    boolean isInLayout() throws RemoteException;
    boolean isRemoving() throws RemoteException;
    boolean isResumed() throws RemoteException;
    boolean isVisible() throws RemoteException;
    /**
     * The four setters send one boolean and read no value back; their codes run from 21 to 24 in
     * declaration order.
     */
    void setHasOptionsMenu(boolean hasMenu) throws RemoteException;
    void setMenuVisibility(boolean menuVisible) throws RemoteException;
    void setRetainInstance(boolean retain) throws RemoteException;
    void setUserVisibleHint(boolean isVisibleToUser) throws RemoteException;
    void startActivity(Intent intent) throws RemoteException;
    /**
     * The proxy writes the Intent before the request code, and case 26 reads them in that order;
     * both sides must keep the same order or the receiver misparses the parcel.
     */
    void startActivityForResult(Intent intent, int requestCode) throws RemoteException;

    /**
     * Serving side: a concrete subclass implements the interface methods, and this class
     * dispatches incoming transactions to them by code.
     */
    public static abstract class Stub extends BinderStubBase implements FragmentWrapper {
        public Stub() {
            // Uses the same descriptor string that asInterface queries and the proxy passes to its
            // base class.
            super("com.google.android.gms.dynamic.IFragmentWrapper");
        }

        /**
         * Converts a raw binder into a FragmentWrapper. A null binder gives null, a local
         * FragmentWrapper is returned as-is, and anything else is wrapped in a proxy.
         */
        public static FragmentWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IFragmentWrapper");
            // The instanceof check means a local interface of some other type is not cast; it
            // falls through to the proxy instead.
            if (queryLocalInterface instanceof FragmentWrapper) {
                return (FragmentWrapper) queryLocalInterface;
            }
            // A new proxy is allocated on each call for a remote binder, so two results for the
            // same binder are distinct objects.
            return new FragmentWrapperProxy(binder);
        }

        // Unmarshals an incoming call by its transaction code and writes the result to the reply.
        @Override
        public final boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes start at 2 and do not follow declaration order: getTargetFragment is 5 while
            // getParentFragment is 9, and setView, declared early, is 27. Each code here must
            // equal the one its proxy method sends.
            switch (code) {
                case 2:
                    ObjectWrapper activity = getActivity();
                    // Every case writes the no-exception header before any payload, so the reply
                    // always starts with a status and the value follows it.
                    reply.writeNoException();
                    // Object results are written as binder handles, not copies; the proxy reads
                    // them back with readStrongBinder.
                    ParcelHelper.writeStrongInterface(reply, activity);
                    return true;
                case 3:
                    Bundle arguments = getArguments();
                    reply.writeNoException();
                    // The proxy reads this with ParcelHelper.createParcelable, so keep the two
                    // ParcelHelper calls matched.
                    ParcelHelper.writeReplyParcelable(reply, arguments);
                    return true;
                case 4:
                    int id = getId();
                    reply.writeNoException();
                    // A plain int with no wrapping, read in getId with readInt.
                    reply.writeInt(id);
                    return true;
                case 5:
                    FragmentWrapper targetFragment = getTargetFragment();
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, targetFragment);
                    return true;
                case 6:
                    ObjectWrapper resources = getResources();
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, resources);
                    return true;
                case 7:
                    boolean retainInstance = getRetainInstance();
                    reply.writeNoException();
                    // Booleans are written with ParcelHelper.writeBoolean and read in the proxy
                    // with ParcelHelper.readBoolean, so both ends share one encoding.
                    ParcelHelper.writeBoolean(reply, retainInstance);
                    return true;
                case 8:
                    String tag = getTag();
                    reply.writeNoException();
                    // The tag may be null; Parcel.writeString accepts null, and readString in the
                    // proxy returns it as null.
                    reply.writeString(tag);
                    return true;
                case 9:
                    FragmentWrapper parentFragment = getParentFragment();
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, parentFragment);
                    return true;
                case 10:
                    int targetRequestCode = getTargetRequestCode();
                    reply.writeNoException();
                    reply.writeInt(targetRequestCode);
                    return true;
                case 11:
                    boolean userVisibleHint = getUserVisibleHint();
                    reply.writeNoException();
                    ParcelHelper.writeBoolean(reply, userVisibleHint);
                    return true;
                case 12:
                    ObjectWrapper view = getView();
                    reply.writeNoException();
                    ParcelHelper.writeStrongInterface(reply, view);
                    return true;
                case 13:
                    boolean isAdded = isAdded();
                    reply.writeNoException();
                    ParcelHelper.writeBoolean(reply, isAdded);
                    return true;
                case 14:
                    boolean isDetached = isDetached();
                    reply.writeNoException();
                    ParcelHelper.writeBoolean(reply, isDetached);
                    return true;
                case 15:
                    boolean isHidden = isHidden();
                    reply.writeNoException();
                    ParcelHelper.writeBoolean(reply, isHidden);
                    return true;
                case 16:
                    boolean isInLayout = isInLayout();
                    reply.writeNoException();
                    ParcelHelper.writeBoolean(reply, isInLayout);
                    return true;
                case 17:
                    boolean isRemoving = isRemoving();
                    reply.writeNoException();
                    ParcelHelper.writeBoolean(reply, isRemoving);
                    return true;
                case 18:
                    boolean isResumed = isResumed();
                    reply.writeNoException();
                    ParcelHelper.writeBoolean(reply, isResumed);
                    return true;
                case 19:
                    boolean isVisible = isVisible();
                    reply.writeNoException();
                    ParcelHelper.writeBoolean(reply, isVisible);
                    return true;
                case 20:
                    // Argument-carrying cases read their input before calling the implementation;
                    // here a null binder becomes a null view through asInterface.
                    registerForContextMenu(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 21:
                    // Each setter case reads exactly one boolean and writes only the header,
                    // because its proxy method expects no value back.
                    setHasOptionsMenu(ParcelHelper.readBoolean(data));
                    reply.writeNoException();
                    return true;
                case 22:
                    setMenuVisibility(ParcelHelper.readBoolean(data));
                    reply.writeNoException();
                    return true;
                case 23:
                    setRetainInstance(ParcelHelper.readBoolean(data));
                    reply.writeNoException();
                    return true;
                case 24:
                    setUserVisibleHint(ParcelHelper.readBoolean(data));
                    reply.writeNoException();
                    return true;
                case 25:
                    // The Intent is unmarshalled from the parcel with Intent.CREATOR, so the
                    // implementation works on that new instance rather than the caller's object.
                    startActivity(ParcelHelper.createParcelable(data, Intent.CREATOR));
                    reply.writeNoException();
                    return true;
                case 26:
                    // Java evaluates arguments left to right, so the Intent is read before the
                    // int, which matches the order the proxy writes them.
                    startActivityForResult(ParcelHelper.createParcelable(data, Intent.CREATOR), data.readInt());
                    reply.writeNoException();
                    return true;
                case 27:
                    setView(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
            }
            // Codes without a case, such as 1 or anything above 27, fall out of the switch and
            // return false, meaning the transaction is not handled here.
            return false;
        }

        /**
         * Calling side: each method fills a parcel from obtainParcel, sends it with the code that
         * matches the Stub's switch and, for getters, reads one value from the reply and then
         * recycles it.
         */
        public static final class FragmentWrapperProxy extends DrawableBinderProxy implements FragmentWrapper {
            public FragmentWrapperProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IFragmentWrapper");
            }

            @Override
            public final ObjectWrapper getActivity() throws RemoteException {
                // The binder is read and wrapped before recycle, since a recycled parcel must not
                // be read again; the returned wrapper holds the binder itself, not the parcel.
                Parcel reply = transactAndRead(2, obtainParcel());
                ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
                reply.recycle();
                return asInterface;
            }

            @Override
            public final ObjectWrapper getResources() throws RemoteException {
                Parcel reply = transactAndRead(6, obtainParcel());
                ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
                reply.recycle();
                return asInterface;
            }

            @Override
            public final FragmentWrapper getParentFragment() throws RemoteException {
                Parcel reply = transactAndRead(9, obtainParcel());
                // The result is wrapped with this interface's own asInterface, so a same-process
                // parent comes back directly and a remote one gets a new proxy.
                FragmentWrapper asInterface = FragmentWrapper.Stub.asInterface(reply.readStrongBinder());
                reply.recycle();
                return asInterface;
            }


            @Override
            public final FragmentWrapper getTargetFragment() throws RemoteException {
                Parcel reply = transactAndRead(5, obtainParcel());
                FragmentWrapper asInterface = FragmentWrapper.Stub.asInterface(reply.readStrongBinder());
                reply.recycle();
                return asInterface;
            }


            @Override
            public final void setView(ObjectWrapper objectWrapper) throws RemoteException {
                Parcel data = obtainParcel();
                // No reply value is read; setView and registerForContextMenu differ only in the
                // code they send, 27 versus 20.
                ParcelHelper.writeStrongInterface(data, objectWrapper);
                transact(27, data);
            }


            @Override
            public final void registerForContextMenu(ObjectWrapper objectWrapper) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelHelper.writeStrongInterface(data, objectWrapper);
                transact(20, data);
            }


            @Override
            public final ObjectWrapper getView() throws RemoteException {
                Parcel reply = transactAndRead(12, obtainParcel());
                ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
                reply.recycle();
                return asInterface;
            }


            @Override
            public final Bundle getArguments() throws RemoteException {
                Parcel reply = transactAndRead(3, obtainParcel());
                // The Bundle is built before recycle and does not depend on the parcel afterwards,
                // so edits to it do not reach the remote fragment.
                Bundle bundle = ParcelHelper.createParcelable(reply, Bundle.CREATOR);
                reply.recycle();
                return bundle;
            }


            @Override
            public final int getId() throws RemoteException {
                Parcel reply = transactAndRead(4, obtainParcel());
                // The int is copied out before recycle; getTargetRequestCode follows the same
                // pattern with code 10.
                int readInt = reply.readInt();
                reply.recycle();
                return readInt;
            }


            @Override
            public final boolean getRetainInstance() throws RemoteException {
                Parcel reply = transactAndRead(7, obtainParcel());
                boolean result = ParcelHelper.readBoolean(reply);
                reply.recycle();
                return result;
            }


            @Override
            public final String getTag() throws RemoteException {
                Parcel reply = transactAndRead(8, obtainParcel());
                // Returns null when the remote tag was null.
                String readString = reply.readString();
                reply.recycle();
                return readString;
            }


            @Override
            public final int getTargetRequestCode() throws RemoteException {
                Parcel reply = transactAndRead(10, obtainParcel());
                int readInt = reply.readInt();
                reply.recycle();
                return readInt;
            }


            @Override
            public final boolean getUserVisibleHint() throws RemoteException {
                Parcel reply = transactAndRead(11, obtainParcel());
                boolean result = ParcelHelper.readBoolean(reply);
                reply.recycle();
                return result;
            }


            @Override
            public final boolean isAdded() throws RemoteException {
                // The boolean queries from here to isVisible share one read-then-recycle pattern;
                // only the code differs, running from 13 to 19.
                Parcel reply = transactAndRead(13, obtainParcel());
                boolean result = ParcelHelper.readBoolean(reply);
                reply.recycle();
                return result;
            }


            @Override
            public final boolean isDetached() throws RemoteException {
                Parcel reply = transactAndRead(14, obtainParcel());
                boolean result = ParcelHelper.readBoolean(reply);
                reply.recycle();
                return result;
            }


            @Override
            public final boolean isHidden() throws RemoteException {
                Parcel reply = transactAndRead(15, obtainParcel());
                boolean result = ParcelHelper.readBoolean(reply);
                reply.recycle();
                return result;
            }


            @Override
            public final boolean isInLayout() throws RemoteException {
                Parcel reply = transactAndRead(16, obtainParcel());
                boolean result = ParcelHelper.readBoolean(reply);
                reply.recycle();
                return result;
            }


            @Override
            public final boolean isRemoving() throws RemoteException {
                Parcel reply = transactAndRead(17, obtainParcel());
                boolean result = ParcelHelper.readBoolean(reply);
                reply.recycle();
                return result;
            }


            @Override
            public final boolean isResumed() throws RemoteException {
                Parcel reply = transactAndRead(18, obtainParcel());
                boolean result = ParcelHelper.readBoolean(reply);
                reply.recycle();
                return result;
            }


            @Override
            public final boolean isVisible() throws RemoteException {
                Parcel reply = transactAndRead(19, obtainParcel());
                boolean result = ParcelHelper.readBoolean(reply);
                reply.recycle();
                return result;
            }


            @Override
            public final void setHasOptionsMenu(boolean hasMenu) throws RemoteException {
                Parcel data = obtainParcel();
                // Each setter writes one boolean and sends it without reading a reply, using codes
                // 21 to 24.
                ParcelHelper.writeBoolean(data, hasMenu);
                transact(21, data);
            }


            @Override
            public final void setMenuVisibility(boolean menuVisible) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelHelper.writeBoolean(data, menuVisible);
                transact(22, data);
            }


            @Override
            public final void setRetainInstance(boolean retain) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelHelper.writeBoolean(data, retain);
                transact(23, data);
            }


            @Override
            public final void setUserVisibleHint(boolean isVisibleToUser) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelHelper.writeBoolean(data, isVisibleToUser);
                transact(24, data);
            }


            @Override
            public final void startActivity(Intent intent) throws RemoteException {
                Parcel data = obtainParcel();
                // The Intent is flattened into the request parcel, so the remote side gets its own
                // unparcelled copy.
                ParcelHelper.writeParcelable(data, intent);
                transact(25, data);
            }


            @Override
            public final void startActivityForResult(Intent intent, int requestCode) throws RemoteException {
                Parcel data = obtainParcel();
                ParcelHelper.writeParcelable(data, intent);
                // The request code goes after the Intent because case 26 reads it second.
                data.writeInt(requestCode);
                transact(26, data);
            }
        }
    }
}
