/*
 * Collects the OAuth 2.0 scope strings used in Google authorization requests, as plain constants
 * with no logic. Most are full googleapis.com auth URLs, while openid, profile and email are bare
 * names. The fitness scopes come in read and write pairs for each data type.
 */
package app.availability;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Final and holding only static constants, so it works as a namespace and cannot be subclassed.
 */
public final class GoogleScopes {
    public static final String APP_STATE_SCOPE = "https://www.googleapis.com/auth/appstate";

    /**
     * Deprecated, so each use of this constant draws a compiler warning.
     */
    @Deprecated
    public static final String PLUS_LOGIN_SCOPE = "https://www.googleapis.com/auth/plus.login";

    /**
     * This one, together with profile and email below, is a standard OpenID Connect scope name
     * rather than a URL.
     */
    @KeepForSdk
    public static final String OPENID_SCOPE = "openid";

    public static final String PLUS_ME_SCOPE = "https://www.googleapis.com/auth/plus.me";

    public static final String PROFILE_SCOPE = "profile";

    public static final String EMAIL_SCOPE = "email";

    public static final String GAMES_SCOPE = "https://www.googleapis.com/auth/games";

    @KeepForSdk
    public static final String GAMES_LITE_SCOPE = "https://www.googleapis.com/auth/games_lite";

    /**
     * <p> Permission which provides access to the DataStore Mobile APIs
     * </p>
     */
    public static final String DATASTORE_MOBILE_SCOPE
            = "https://www.googleapis.com/auth/datastoremobile";

    /**
     * The Drive scopes differ in breadth: drive.file and drive.appdata are narrower than the full
     * drive scope declared below.
     */
    public static final String DRIVE_FILE_SCOPE
            = "https://www.googleapis.com/auth/drive.file";

    public static final String DRIVE_APPDATA_SCOPE
            = "https://www.googleapis.com/auth/drive.appdata";

    /**
     * <p> Permission which provides access to the Drive APIs
     * </p>
     */
    @KeepForSdk
    public static final String DRIVE_SCOPE = "https://www.googleapis.com/auth/drive";

    /**
     * <p> Permission which provides access to the Drive Apps API.
     * </p>
     */
    @KeepForSdk
    public static final String DRIVE_APPS_SCOPE = "https://www.googleapis.com/auth/drive.apps";

    /**
     * <p>
     * Permission for reading the user's physical activity recorded by Google Fit.
     * </p>
     */
    public static final String FITNESS_ACTIVITY_READ_SCOPE
            = "https://www.googleapis.com/auth/fitness.activity.read";

    /**
     * <p>
     * Permission for writing the user's physical activity recorded by Google Fit.
     * </p>
     */
    public static final String FITNESS_ACTIVITY_WRITE_SCOPE
            = "https://www.googleapis.com/auth/fitness.activity.write";

    /**
     * The location and body scopes follow the same dataset.read and dataset.write naming as the
     * activity pair. Each value has to match the scope string exactly, character for character.
     */
    public static final String FITNESS_LOCATION_READ_SCOPE
            = "https://www.googleapis.com/auth/fitness.location.read";

    public static final String FITNESS_BODY_READ_SCOPE
            = "https://www.googleapis.com/auth/fitness.body.read";

    public static final String FITNESS_LOCATION_WRITE_SCOPE
            = "https://www.googleapis.com/auth/fitness.location.write";

    public static final String FITNESS_BODY_WRITE_SCOPE
            = "https://www.googleapis.com/auth/fitness.body.write";

    /**
     * Each health-data scope below is declared in both read and write form. Unlike the activity,
     * location, body and nutrition pairs, all of them carry KeepForSdk.
     */
    @KeepForSdk
    public static final String FITNESS_BLOOD_PRESSURE_READ_SCOPE
            = "https://www.googleapis.com/auth/fitness.blood_pressure.read";

    @KeepForSdk
    public static final String FITNESS_BLOOD_GLUCOSE_READ_SCOPE
            = "https://www.googleapis.com/auth/fitness.blood_glucose.read";

    @KeepForSdk
    public static final String FITNESS_OXYGEN_SATURATION_READ_SCOPE
            = "https://www.googleapis.com/auth/fitness.oxygen_saturation.read";

    @KeepForSdk
    public static final String FITNESS_BODY_TEMPERATURE_READ_SCOPE
            = "https://www.googleapis.com/auth/fitness.body_temperature.read";

    @KeepForSdk
    public static final String FITNESS_REPRODUCTIVE_HEALTH_READ_SCOPE
            = "https://www.googleapis.com/auth/fitness.reproductive_health.read";

    @KeepForSdk
    public static final String FITNESS_BLOOD_PRESSURE_WRITE_SCOPE
            = "https://www.googleapis.com/auth/fitness.blood_pressure.write";

    @KeepForSdk
    public static final String FITNESS_BLOOD_GLUCOSE_WRITE_SCOPE
            = "https://www.googleapis.com/auth/fitness.blood_glucose.write";

    @KeepForSdk
    public static final String FITNESS_OXYGEN_SATURATION_WRITE_SCOPE
            = "https://www.googleapis.com/auth/fitness.oxygen_saturation.write";

    @KeepForSdk
    public static final String FITNESS_BODY_TEMPERATURE_WRITE_SCOPE
            = "https://www.googleapis.com/auth/fitness.body_temperature.write";

    @KeepForSdk
    public static final String FITNESS_REPRODUCTIVE_HEALTH_WRITE_SCOPE
            = "https://www.googleapis.com/auth/fitness.reproductive_health.write";

    /**
     * The nutrition scopes close the list as one more read and write pair without KeepForSdk.
     */
    public static final String FITNESS_NUTRITION_READ_SCOPE
            = "https://www.googleapis.com/auth/fitness.nutrition.read";

    public static final String FITNESS_NUTRITION_WRITE_SCOPE
            = "https://www.googleapis.com/auth/fitness.nutrition.write";
}
