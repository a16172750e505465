/*
 * Gives static access to a SystemFlag. The shared INSTANCE wraps one ValidationLimitsFlag object,
 * and isEnabled fetches and reads it through the checked delegate on each call.
 */
package app.analytics.service;

public final class SystemFlagProvider
  implements ValueProvider
{
  public final ValueProvider<SystemFlag> delegate;
  
  public SystemFlagProvider(ValueProvider<SystemFlag> supplier)
  {
    this.delegate = ProviderHelper.checkedProvider(supplier);
  }
  
  public static SystemFlagProvider INSTANCE = new SystemFlagProvider();
  
  public static boolean isEnabled()
  {
    return ((SystemFlag)INSTANCE.get()).isEnabled();
  }
  
  @Override
  public final Object get()
  {
    return (SystemFlag)this.delegate.get();
  }
  
  public SystemFlagProvider()
  {
    this(ProviderHelper.ofInstance(new ValidationLimitsFlag()));
  }
}
