/*
 * Holds the app's C2D_MESSAGE permission name as a constant for code that needs it as a string.
 */
package com.evreren.urdunews;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evreren.urdunews.permission.C2D_MESSAGE";
    }
}
