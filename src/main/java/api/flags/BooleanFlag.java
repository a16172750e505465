/*
 * Boolean flag read through the shared static reader by its own name, passing its default.
 */
package api.flags;

public final class BooleanFlag extends Flag<Boolean> {
  public BooleanFlag(String name, Boolean defaultValue) {
    super(name, defaultValue);
  }
  
  @Override
  public final Boolean readValue(String flagName) {
    return reader.readBoolean(this.flagName, defaultValue);
  }
}
