/*
 * Gives static access to a BooleanFlag. The shared INSTANCE wraps one TrackingFlag object, and
 * isTrackingEnabled fetches and reads it through the checked delegate on each call.
 */
package app.analytics.service;

public final class ServiceFlagProvider
  implements ValueProvider
{
  public final ValueProvider<BooleanFlag> delegate;
  
  public ServiceFlagProvider(ValueProvider<BooleanFlag> supplier)
  {
    this.delegate = ProviderHelper.checkedProvider(supplier);
  }
  
  public static ServiceFlagProvider INSTANCE = new ServiceFlagProvider();
  
  public static boolean isTrackingEnabled()
  {
    return ((BooleanFlag)INSTANCE.get()).isEnabled();
  }
  
  @Override
  public final Object get()
  {
    return (BooleanFlag)this.delegate.get();
  }
  
  public ServiceFlagProvider()
  {
    this(ProviderHelper.ofInstance(new TrackingFlag()));
  }
}
