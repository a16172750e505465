package api.flags;

/**
 * Integer flag that reads by this.flagName, ignoring the readValue argument.
 */
public final class IntegerFlag extends Flag<Integer> {
  public IntegerFlag(String flagName, Integer defaultValue) {
    super(flagName, defaultValue);
  }
  
  @Override
  public final Integer readValue(String flagName) {
    // no reader is wired in here, so this call throws NullPointerException
    return ((ValueReader) null).readInteger(this.flagName, defaultValue);
  }
}
