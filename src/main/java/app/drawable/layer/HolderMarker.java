/*
 * Declares an empty interface that serves as the type of BinderStubBase.holder.
 */
package app.drawable.layer;

public interface HolderMarker {
}
