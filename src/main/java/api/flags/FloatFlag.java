package api.flags;

/**
 * Reads by this.flagName, ignoring the readValue argument.
 */
public final class FloatFlag extends Flag<Float> {
  public FloatFlag(String flagName, Float defaultValue) {
    super(flagName, defaultValue);
  }
  
  @Override
  public final Float readValue(String flagName) {
    // no reader is wired in here, so this call throws NullPointerException
    return ((ValueReader) null).readFloat(this.flagName, defaultValue);
  }
}
