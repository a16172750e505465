/*
 * Callback that hands one selected string value to its listener.
 */
package OooOOOo.OooOO0.OooO00o.o00o0O.callback;

/**
 * 选择监听
 */

public interface OnStringSelectedListener {
    void onValueSelected(String value);
}
