/*
 * Abstract unit of work with a single execute step that subclasses supply.
 */
package app.lifecycle.internal;

public abstract class ConnectionTask
{
    public abstract void execute();
}
