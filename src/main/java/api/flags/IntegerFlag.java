/*
 * Integer flag read through the shared static reader by its own name, passing its default.
 */
package api.flags;

public final class IntegerFlag extends Flag<Integer> {
  public IntegerFlag(String flagName, Integer defaultValue) {
    super(flagName, defaultValue);
  }
  
  @Override
  public final Integer readValue(String flagName) {
    return reader.readInteger(this.flagName, defaultValue);
  }
}
