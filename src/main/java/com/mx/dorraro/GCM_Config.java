package com.mx.dorraro;

/**
 * Compile-time constants: callers inline them, so changing one requires recompiling every caller.
 */
public class GCM_Config {
    //put this Base URL to your live domain
    public static final String BASE_URL = "http://push-server.example/pushnotification/";
    public static final String REGISTRATION_URL = "registerGCM.php";

    //put your app type
    public static final String APP_TYPE = "Latest Whatsapp S1";

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
