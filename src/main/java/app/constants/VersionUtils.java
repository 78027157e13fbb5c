/*
 * File names of SVGA animation assets, kept as shared constants so callers avoid repeating the
 * literals.
 */
package app.constants;

public class VersionUtils {
    public static final String DYING_SVGA = "dying.svga";
    public static final String DIED_SVGA = "died.svga";
    public static final String BACK_YD_SVGA = "back_yd.svga";
    public static final String JOINT_EFFECT_SVGA = "joint_effect.svga";
}
