/*
 * Holds the fully qualified custom C2D_MESSAGE permission name as a constant.
 */
package app.obretro.psda.samsul.arsippsda;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "app.obretro.psda.samsul.arsippsda.permission.C2D_MESSAGE";
    }
}
