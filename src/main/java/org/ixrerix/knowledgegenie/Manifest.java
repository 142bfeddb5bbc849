package org.ixrerix.knowledgegenie;

/**
 * Declares the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="org.ixrerix.knowledgegenie.permission.C2D_MESSAGE";
    }
}
