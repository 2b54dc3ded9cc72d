/*
 * Holds the flashlight permission string as a constant, nested in the same way as the platform's
 * Manifest.permission.
 */
package asia.amp.trompet;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
