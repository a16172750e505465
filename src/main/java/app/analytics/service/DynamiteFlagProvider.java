/*
 * Gives static access to a DynamiteFlag. The shared INSTANCE wraps one EventSafelistFlag object
 * through ProviderHelper.ofInstance, and isEnabled fetches and reads that flag on each call.
 */
package app.analytics.service;

public final class DynamiteFlagProvider
  implements ValueProvider
{
  public final ValueProvider<DynamiteFlag> delegate;
  
  public DynamiteFlagProvider(ValueProvider<DynamiteFlag> supplier)
  {
    this.delegate = ProviderHelper.checkedProvider(supplier);
  }
  
  public static DynamiteFlagProvider INSTANCE = new DynamiteFlagProvider();
  
  public static boolean isEnabled()
  {
    return ((DynamiteFlag)INSTANCE.get()).isEnabled();
  }
  
  @Override
  public final Object get()
  {
    return (DynamiteFlag)this.delegate.get();
  }
  
  public DynamiteFlagProvider()
  {
    this(ProviderHelper.ofInstance(new EventSafelistFlag()));
  }
}
