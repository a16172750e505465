package app.lifecycle.internal;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.annotation.KeepForSdk;

import api.client.internal.Api;
import app.common.rpc.Preconditions;
import lib.play.services.core.common.util.TwoArgConsumer;
import app.tasks.TaskCompletionSource;

/**
 * Features and autoResolve are final and set at construction. The builder is the usual way to
 * create a call.
 */
@KeepForSdk

/**
 * An abstract call that executes an operation upon a given client.
 *
 * @param <A> the {@link Api.AnyClient} type used by this call
 * @param <ResultT> the return type of this call
 */
public abstract class FeatureCall<A extends Api.AnyClient, ResultT> {

    /**
     * Null means no features were specified. getFeatures returns this array itself, not a copy.
     */
    public final Feature[] features;
    public final boolean autoResolve;

    /**
     * @deprecated Use {@link #FeatureCall(Feature[], boolean)} instead, supplying null for the first
     *     parameter and false for the second.
     */
    @Deprecated
    @KeepForSdk
    public FeatureCall() {
        // Equivalent to passing null features and autoResolve false.
        features = null;
        autoResolve = false;
    }

    @KeepForSdk
    public FeatureCall(Feature[] features, boolean autoResolve) {
        this.features = features;
        this.autoResolve = autoResolve;
    }

    // Overload that ignores its access marker.
    public FeatureCall(Feature[] features, boolean autoResolve, FeatureCallAccessMarker marker) {
        this(features, autoResolve);
    }

    @KeepForSdk
    public static <A extends Api.AnyClient, ResultT> Builder<A, ResultT> builder() {
        // The null marker is ignored, so this is the same as the no-argument Builder constructor.
        return new Builder<>(null);
    }

    @KeepForSdk
    public abstract void execute(A client, TaskCompletionSource<ResultT> taskCompletionSource)
            throws RemoteException;

    /**
     * Returns the auto-resolve flag this call was created with.
     */
    @KeepForSdk
    public boolean isAutoResolve() {
        return autoResolve;
    }

    @Nullable
    public final Feature[] getFeatures() {
        return features;
    }

    /**
     * A builder class used to create an instance of {@link FeatureCall}.
     *
     * @param <A> the {@link Api.AnyClient} type used by this call
     * @param <ResultT> the return type of this call
     */
    @KeepForSdk
    public static class Builder<A extends Api.AnyClient, ResultT> {
        public boolean autoResolve;
        public ThrowingBiConsumer<A, TaskCompletionSource<ResultT>> execute;
        public Feature[] features;

        public Builder() {
            // The builder defaults autoResolve to true, whereas the no-argument FeatureCall
            // constructor uses false.
            autoResolve = true;
        }

        /**
         * Returns null until setExecute has been called.
         */
        public static ThrowingBiConsumer getExecute(Builder builder) {
            return builder.execute;
        }

        /**
         * Constructs an instance of {@link FeatureCall} using the current builder
         * configuration.
         */
        @KeepForSdk
        public FeatureCall<A, ResultT> build() {
            // execute is the only required setting; features may stay null.
            Preconditions.checkArgument(execute != null, "execute parameter required");
            // Each build creates a new call from the builder's current settings, so later setter
            // calls do not affect calls already built.
            return new FeatureListenerTask(this, features, autoResolve);
        }

        /**
         * Sets the {@link ThrowingBiConsumer} that is used to execute
         * this {@link FeatureCall}.
         */
        @KeepForSdk
        public Builder<A, ResultT> setExecute(ThrowingBiConsumer<A, TaskCompletionSource<ResultT>> execute) {
            this.execute = execute;
            return this;
        }

        /**
         * @deprecated Use {@link #setExecute(ThrowingBiConsumer)}.
         */
        @Deprecated
        @KeepForSdk
        public Builder<A, ResultT> setExecute(final TwoArgConsumer<A, TaskCompletionSource<ResultT>> execute) {
            // Wraps the deprecated consumer type. Whichever setExecute overload is called last
            // wins.
            this.execute = (client, taskCompletionSource) ->
                    execute.accept(client, taskCompletionSource);
            return this;
        }

        @KeepForSdk
        public Builder<A, ResultT> setAutoResolve(boolean autoResolve) {
            this.autoResolve = autoResolve;
            return this;
        }

        /**
         * Sets the {@link Feature}s required by the call.
         */
        @KeepForSdk
        public Builder<A, ResultT> setFeatures(Feature... features) {
            // The varargs array is stored as passed; calling with no arguments stores an empty
            // array, not null.
            this.features = features;
            return this;
        }

        // Overload that ignores its access marker.
        public Builder(FeatureCallAccessMarker marker) {
            this();
        }
    }
}
