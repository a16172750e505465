/*
 * Shows a white splash screen with the app's label centred, built in code without a layout file.
 * Once the view is on screen it asks the hosting SplashActivity to check agreement consent, so the
 * consent dialog appears over the splash. Hosted by any other activity, it only shows the label.
 */
package app.core;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.chaoyun.SplashActivity;

/**
 * 启动页：显示应用名称，显示后交给 SplashActivity 校验是否已同意协议
 */
public class SplashFragment extends Fragment {

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setBackgroundColor(Color.WHITE);
        TextView name = new TextView(requireContext());
        // The text is the application label from the manifest, drawn in black at 24 sp.
        name.setText(requireContext().getApplicationInfo().loadLabel(requireContext().getPackageManager()));
        name.setTextSize(24);
        name.setTextColor(Color.BLACK);
        root.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /**
     * 等启动页画出后再校验协议，协议弹框显示在启动页之上
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting puts the check in the view's queue, so it runs after the current call returns
        // rather than during view creation.
        view.post(() -> {
            // The fragment may be detached before the posted runnable runs, and isAdded stops the
            // call into a gone activity. Another host activity gets no call.
            if (isAdded() && getActivity() instanceof SplashActivity) {
                ((SplashActivity) getActivity()).checkAgreement();
            }
        });
    }
}
