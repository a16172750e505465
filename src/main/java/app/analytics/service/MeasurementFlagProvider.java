/*
 * Gives static access to the three switches of one MeasurementFlag. INSTANCE is built by the
 * no-argument constructor around a single MeasurementFlags object, and each static query fetches
 * it through the delegate and calls one method.
 */
package app.analytics.service;

public final class MeasurementFlagProvider
  implements ValueProvider
{
  public final ValueProvider<MeasurementFlag> delegate;
  
  public MeasurementFlagProvider(ValueProvider<MeasurementFlag> supplier)
  {
    // The supplier is stored only after being wrapped by ProviderHelper.checkedProvider, so get
    // always goes through that wrapper.
    this.delegate = ProviderHelper.checkedProvider(supplier);
  }
  
  public static MeasurementFlagProvider INSTANCE = new MeasurementFlagProvider();
  
  public static boolean isLoggingEnabled()
  {
    return ((MeasurementFlag)INSTANCE.get()).isLoggingEnabled();
  }
  
  public static boolean isRemoteEnabled()
  {
    return ((MeasurementFlag)INSTANCE.get()).isRemoteEnabled();
  }
  
  public static boolean isCrashReportingEnabled()
  {
    return ((MeasurementFlag)INSTANCE.get()).isCrashReportingEnabled();
  }
  
  @Override
  public final Object get()
  {
    return (MeasurementFlag)this.delegate.get();
  }
  
  public MeasurementFlagProvider()
  {
    this(ProviderHelper.ofInstance(new MeasurementFlags()));
  }
}
