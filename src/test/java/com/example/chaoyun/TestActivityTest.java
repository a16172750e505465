/*
 * Checks that pressing send on the test screen empties its input field, leaves the field focusable
 * in touch mode and shows the soft keyboard.
 */
package com.example.chaoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The test screen (declared, opened by no other screen): send clears the input and brings up the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void sendClearsTheInputAndShowsTheKeyboard() {
        Context app = RuntimeEnvironment.getApplication();
        TestActivity screen = AppTestSupport.start(TestActivity.class, TestActivity.getStartIntent(app));
        screen.et_input.setText("hello");
        screen.findViewById(R.id.btn_sends).performClick();
        // Runs the main-looper tasks the click posted, since the keyboard request is checked only
        // after they run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", screen.et_input.getText().toString());
        assertTrue(screen.et_input.isFocusableInTouchMode());
        // Asks the shadowed InputMethodManager whether the soft input is showing.
        assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
