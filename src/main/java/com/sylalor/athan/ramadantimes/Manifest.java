/*
 * Holds the app's custom permission names as string constants under Manifest.permission.
 */
package com.sylalor.athan.ramadantimes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sylalor.athan.ramadantimes.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.sylalor.athan.ramadantimes.permission.MAPS_RECEIVE";
    }
}
