/*
 * Long flag read through the shared static reader by its own name, passing its default.
 */
package api.flags;

public final class LongFlag extends Flag<Long> {
  public LongFlag(String flagName, Long defaultValue) {
    super(flagName, defaultValue);
  }
  
  @Override
  public final Long readValue(String flagName) {
    return reader.readLong(this.flagName, defaultValue);
  }
}
