/*
 * Result codes held as strings, so callers must compare them with equals rather than as numbers;
 * blank lines group them, for example -10000 with the 1001xx codes.
 */
package ocr.sdk.config;

public class ErrorCodes
{
    public static final String CODE_NEG_30000 = "-30000";

    public static final String CODE_200100 = "200100";
    public static final String CODE_200101 = "200101";
    public static final String CODE_200102 = "200102";

    public static final String CODE_NEG_10000 = "-10000";
    public static final String CODE_100101 = "100101";
    public static final String CODE_100102 = "100102";
    public static final String CODE_100103 = "100103";
    public static final String CODE_100105 = "100105";

    public static final String CODE_NEG_20000 = "-20000";
}
