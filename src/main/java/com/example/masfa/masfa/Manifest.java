/*
 * Holds the app's own C2D_MESSAGE permission name as a constant.
 */
package com.example.masfa.masfa;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.masfa.masfa.permission.C2D_MESSAGE";
    }
}
