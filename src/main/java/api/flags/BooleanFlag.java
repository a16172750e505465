package api.flags;

/**
 * Boolean flag that reads by this.flagName, ignoring the readValue argument.
 */
public final class BooleanFlag extends Flag<Boolean> {
  public BooleanFlag(String name, Boolean defaultValue) {
    super(name, defaultValue);
  }
  
  @Override
  public final Boolean readValue(String flagName) {
    // no reader is wired in here, so this call throws NullPointerException
    return ((ValueReader) null).readBoolean(this.flagName, defaultValue);
  }
}
