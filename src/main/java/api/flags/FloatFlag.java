/*
 * Float flag read through the shared static reader by its own name, passing its default.
 */
package api.flags;

public final class FloatFlag extends Flag<Float> {
  public FloatFlag(String flagName, Float defaultValue) {
    super(flagName, defaultValue);
  }
  
  @Override
  public final Float readValue(String flagName) {
    return reader.readFloat(this.flagName, defaultValue);
  }
}
