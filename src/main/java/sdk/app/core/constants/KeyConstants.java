package sdk.app.core.constants;

/**
 * 网关相关的常量。
 */
public final class KeyConstants {
    /** Public RSA key (X.509, Base64) of the payment gateway this build talks to. */
    public static final String CIPHER_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDD0h+WF9edurJ1E009wArs6egQp/Q5z//2Hpfa8cHczc1a8W3UWnSYgolWJz0X7T1jznerbnCFrnr0NEhbdt1WF6hzH/NKCOFpIvdXMVpofJ4las2J2HVMII72RDfkgIoHEzkH6RLotHG//9fsCrVEyAQS5GA17v4Mj7FbmPAtHQIDAQAB";
    /** Path of the gateway under the HOST setting. */
    public static final String GATEWAY_PATH = "mgw.htm";
}
