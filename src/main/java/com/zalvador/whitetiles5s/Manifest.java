/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.zalvador.whitetiles5s;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.zalvador.whitetiles5s.permission.C2D_MESSAGE";
    }
}
