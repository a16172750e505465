/*
 * Builds selectors over the Camera.Parameters flash-mode strings, plus the generic byPriority and
 * exact helpers that FocusModes also relies on.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector;

import camera.selector.Selector;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.feature.CameraFacing;

public class FocusSelectors {

    public static Selector<String> auto() {
        return exact(Camera.Parameters.FLASH_MODE_AUTO);
    }

    public static Selector<String> on() {
        return exact(Camera.Parameters.FLASH_MODE_ON);
    }

    public static Selector<String> off() {
        return exact(Camera.Parameters.FLASH_MODE_OFF);
    }

    public static Selector<String> redEye() {
        return exact(Camera.Parameters.FLASH_MODE_RED_EYE);
    }

    public static Selector<String> torch() {
        return exact(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /**
     * A front-facing camera gets only off; any other camera tries red-eye, then auto, then off,
     * and gets null when none of them is listed.
     */
    public static Selector<String> forFacing(CameraFacing facing) {
        if (facing.isFront()) {
            return off();
        }

        return byPriority(
                redEye(),
                auto(),
                off()
        );
    }

    /**
     * Calling it with no arguments throws IllegalArgumentException from the PrioritySelector
     * constructor.
     */
    public static <T> Selector<T> byPriority(Selector<T>... priorities) {
        return new PrioritySelector<T>(priorities);
    }

    public static Selector<String> exact(String value) {
        return new TargetSelector<String>(value);
    }

}
