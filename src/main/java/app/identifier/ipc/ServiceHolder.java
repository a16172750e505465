/*
 * Declares an empty interface that serves as the type of AdIdServiceStubBase.holder.
 */
package app.identifier.ipc;

public interface ServiceHolder {
}
