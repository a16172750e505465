/*
 * String flag read through the shared static reader's getString by its own name, passing its
 * default.
 */
package api.flags;

public final class StringFlag extends Flag<String> {
  public StringFlag(String flagName, String defaultValue) {
    super(flagName, defaultValue);
  }
  
  @Override
  public final String readValue(String flagName) {
    return reader.getString(this.flagName, defaultValue);
  }
}
