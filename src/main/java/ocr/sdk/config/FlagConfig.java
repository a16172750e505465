/*
 * Process-wide holder of three mutable boolean flags, all false until set. getInstance always
 * returns the one instance held by the nested Holder class, so every caller that reads or writes
 * through it shares the same values; instances built with the public constructor are separate from
 * it.
 */
package ocr.sdk.config;

public class FlagConfig
{
    public boolean previewFlag;
    public boolean enabled;
    public boolean captureFlag;

    public FlagConfig() {}

    /**
     * The JVM initialises Holder's static field on the first use of Holder, which happens on the
     * first getInstance call.
     */
    public static class Holder
    {
        public static final FlagConfig INSTANCE = new FlagConfig();

        public static FlagConfig getInstance()
        {
            return INSTANCE;
        }
    }

    public static FlagConfig getInstance()
    {
        return Holder.getInstance();
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isPreviewFlag()
    {
        return previewFlag;
    }

    public boolean isCaptureFlag()
    {
        return captureFlag;
    }

    public void setPreviewFlag(boolean previewFlag)
    {
        this.previewFlag = previewFlag;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setCaptureFlag(boolean captureFlag)
    {
        this.captureFlag = captureFlag;
    }
}
