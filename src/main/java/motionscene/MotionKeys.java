/*
 * Maps MotionScene attribute names to integer keys and those keys to scene codes:
 * "layoutDuringTransition" gives 601 and then 1, "defaultDuration" gives 600 and then 2, and
 * anything else gives -1 at either step. The static block only reads TypedValues.MotionScene.NAME
 * into a local.
 */
package motionscene;

import androidx.constraintlayout.core.motion.utils.TypedValues;

public abstract class MotionKeys {

    static {
        String name = TypedValues.MotionScene.NAME;
    }

    public static int toMotionKey(String string) {
        switch (string) {
            case "layoutDuringTransition":
                return 601;
            case "defaultDuration":
                return 600;
            default:
                return -1;
        }
    }

    public static int toSceneCode(int constantValue) {
        switch (constantValue) {
            case 601:
                return 1;
            case 600:
                return 2;
            default:
                return -1;
        }
    }
}
