package app.ads.intents;

public class TaxiIntents {
    /**
       The schedule a taxi reservation action/intent.
    */
    public static final String RESERVE_TAXI_ACTION =
            "com.google.android.gms.actions.RESERVE_TAXI_RESERVATION";
}
