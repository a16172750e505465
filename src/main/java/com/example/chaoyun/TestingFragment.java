/*
 * Lets a tester save a server host and a version code to preferences, then asks a host callback to
 * act on the new values. The callback is taken from newInstance, or else from the parent fragment
 * or the activity when this fragment is attached.
 */
package com.example.chaoyun;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.AppConfig;
import common.wrapper.core.util.PrefsUtils;

/**
 * 测试用启动页：测试人员填写服务器地址和版本号，保存后交给宿主按所选地址校验本地数据
 */
public class TestingFragment extends Fragment {

    /**
     * Preference keys under which the entered values are saved.
     */
    public static final String KEY_APP_HOST = "testing_app_host";
    public static final String KEY_VERSION_CODE = "testing_version_code";

    public interface HostCallback {
        void checkAppHostAndVersion();
    }

    /**
     * A fragment recreated by the system does not go through newInstance, so this is null until
     * onAttach looks it up.
     */
    private HostCallback callback;

    public static TestingFragment newInstance(HostCallback callback) {
        TestingFragment fragment = new TestingFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the activity, so a host fragment takes priority.
        if (callback == null) {
            if (getParentFragment() instanceof HostCallback) {
                callback = (HostCallback) getParentFragment();
            } else if (context instanceof HostCallback) {
                callback = (HostCallback) context;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText etHost = new EditText(requireContext());
        etHost.setHint("host");
        // Shows the saved host, or the default base url if none has been saved.
        etHost.setText(PrefsUtils.getString(requireContext(), KEY_APP_HOST, AppConfig.DEVELOP_BASE_URL));
        EditText etVersion = new EditText(requireContext());
        etVersion.setHint("version code");
        etVersion.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button btnOk = new Button(requireContext());
        btnOk.setText(android.R.string.ok);
        // 版本号留空时存 -1，与 checkAppHostAndVersion 的默认值一致
        btnOk.setOnClickListener(v -> {
            String version = etVersion.getText().toString().trim();
            PrefsUtils.putString(requireContext(), KEY_APP_HOST, etHost.getText().toString().trim());
            PrefsUtils.putInt(requireContext(), KEY_VERSION_CODE, TextUtils.isEmpty(version) ? -1 : Integer.parseInt(version));
            // Without a callback the values are only saved.
            if (callback != null) {
                callback.checkAppHostAndVersion();
            }
        });
        root.addView(etHost);
        root.addView(etVersion);
        root.addView(btnOk);
        return root;
    }
}
