/*
 * Gives static, typed reads of one TestFlagSource. INSTANCE wraps a single TestFlags object, and
 * each static getter fetches it through the checked delegate on every call. Results therefore
 * reflect that object's current values rather than a cached copy.
 */
package app.analytics.service;

public final class NumericFlagProvider
  implements ValueProvider
{
  public final ValueProvider<TestFlagSource> delegate;
  
  public NumericFlagProvider(ValueProvider<TestFlagSource> supplier)
  {
    this.delegate = ProviderHelper.checkedProvider(supplier);
  }
  
  public static NumericFlagProvider INSTANCE = new NumericFlagProvider();
  
  public static boolean isBoolFlagEnabled()
  {
    return ((TestFlagSource)INSTANCE.get()).getBooleanValue();
  }
  
  public static double getDoubleValue()
  {
    return ((TestFlagSource)INSTANCE.get()).getDoubleValue();
  }
  
  public static long getLongValue()
  {
    // The int value is widened to long on return.
    return ((TestFlagSource)INSTANCE.get()).getIntValue();
  }
  
  public static long getCountValue()
  {
    return ((TestFlagSource)INSTANCE.get()).getLongValue();
  }
  
  public static String getStringValue()
  {
    return ((TestFlagSource)INSTANCE.get()).getStringValue();
  }
  
  @Override
  public final Object get()
  {
    return (TestFlagSource)this.delegate.get();
  }
  
  public NumericFlagProvider()
  {
    this(ProviderHelper.ofInstance(new TestFlags()));
  }
}
