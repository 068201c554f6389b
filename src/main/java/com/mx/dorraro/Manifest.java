/*
 * Holds the app-specific permission name used for push message delivery.
 */
package com.mx.dorraro;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mx.dorraro.permission.C2D_MESSAGE";
    }
}
