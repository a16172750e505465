package api.flags;

/**
 * Reads by this.flagName, ignoring the readValue argument.
 */
public final class LongFlag extends Flag<Long> {
  public LongFlag(String flagName, Long defaultValue) {
    super(flagName, defaultValue);
  }
  
  @Override
  public final Long readValue(String flagName) {
    // no reader is wired in here, so this call throws NullPointerException
    return ((ValueReader) null).readLong(this.flagName, defaultValue);
  }
}
