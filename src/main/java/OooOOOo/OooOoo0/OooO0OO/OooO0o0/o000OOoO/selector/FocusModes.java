/*
 * Supplies selectors over the Camera.Parameters focus-mode strings: each single-mode method wraps
 * one constant in a new TargetSelector, which matches only when that exact string is among the
 * candidates. The two priority methods chain such selectors through FocusSelectors.byPriority, so
 * the first mode in the listed order that the device offers wins.
 */
package OooOOOo.OooOoo0.OooO0OO.OooO0o0.o000OOoO.selector;

import camera.selector.Selector;

import android.hardware.Camera;

public class FocusModes {

    public static TargetSelector<String> auto() {
        return ofValue(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * With candidates [auto, fixed], continuous-picture matches nothing, so auto is returned;
     * fixed is tried only if auto is missing too.
     */
    public static Selector<String> pictureFocusPriority() {
        return FocusSelectors.byPriority(FocusModes.continuousPicture(), FocusModes.auto(), FocusModes.fixed());
    }

    public static Selector<String> videoFocusPriority() {
        return FocusSelectors.byPriority(FocusModes.continuousVideo(), FocusModes.auto(), FocusModes.fixed());
    }

    public static TargetSelector<String> continuousPicture() {
        return ofValue(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    }

    public static TargetSelector<String> continuousVideo() {
        return ofValue(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    }

    public static TargetSelector<String> edof() {
        return ofValue(Camera.Parameters.FOCUS_MODE_EDOF);
    }

    public static TargetSelector<String> infinity() {
        return ofValue(Camera.Parameters.FOCUS_MODE_INFINITY);
    }

    public static TargetSelector<String> fixed() {
        return ofValue(Camera.Parameters.FOCUS_MODE_FIXED);
    }

    public static TargetSelector<String> macro() {
        return ofValue(Camera.Parameters.FOCUS_MODE_MACRO);
    }

    public static TargetSelector<String> ofValue(String mode) {
        return new TargetSelector<>(mode);
    }
}
