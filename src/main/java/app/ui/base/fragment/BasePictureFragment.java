package app.ui.base.fragment;

import app.support.PictureEngine;
import app.ui.base.mvp.BasePresenter;
import picker.basic.PickerLauncher;
import picker.config.MediaType;
import picker.interfaces.OnResultCallback;
import picker.style.PickerStyle;
import picker.utils.DensityUtil;

import android.util.Log;

import androidx.core.content.ContextCompat;

import com.valrabex.wrapper.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for fragments that pick images or videos from the gallery. Subclasses receive the picks in
 * onPictureSelected.
 */
public abstract class BasePictureFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    public PickerStyle styleConfig = new PickerStyle();

    /**
     * Uses getString and the fragment context, so call it only while the fragment is attached. It
     * rebuilds all three styles and stores them in styleConfig each time.
     */
    private void applyPictureStyle() {
        SelectMainStyle selectMainStyle = new SelectMainStyle();

        // The setters below keep the picker library's own names, and the values are passed as
        // given.
        selectMainStyle.o0000ooO(true);
        selectMainStyle.o0000Oo0(false);
        selectMainStyle.o0000OO(true);
        selectMainStyle.o0000o0o(R.drawable.ps_default_num_selector);
        selectMainStyle.o0000OOO(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.o0000oO0(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.o0000oOo(ContextCompat.getColor(context, R.color.ps_color_53575e));
        selectMainStyle.o0000oOO(getString(R.string.ps_send));
        selectMainStyle.o00000O(R.drawable.ps_preview_gallery_bg);

        selectMainStyle.o00000Oo(DensityUtil.dip2px(context, 52.0F));
        selectMainStyle.o0000OoO(getString(R.string.ps_select));

        selectMainStyle.o0000o0O(14);
        selectMainStyle.o0000o0(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.o0000OOo(DensityUtil.dip2px(context, 6.0F));
        selectMainStyle.o0000o(R.drawable.ps_select_complete_bg);
        selectMainStyle.o000(getString(R.string.ps_send_num));
        selectMainStyle.o000O000(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.o000OO(ContextCompat.getColor(context, R.color.ps_color_black));
        selectMainStyle.o0000O0(true);
        selectMainStyle.o0000Oo(true);
        selectMainStyle.o00000(false);

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.Oooo00O(true);
        titleBarStyle.OooOoo(true);
        titleBarStyle.Oooo0o(R.drawable.ps_album_bg);
        titleBarStyle.OoooOoO(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.Oooo0o0(R.drawable.ps_ic_normal_back);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.Oooo0oo(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        bottomNavBarStyle.Oooo(getString(R.string.ps_preview));
        bottomNavBarStyle.OoooO0O(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.OoooO(16);
        bottomNavBarStyle.OoooOoo(false);
        bottomNavBarStyle.o000oOoO(getString(R.string.ps_preview_num));
        bottomNavBarStyle.OoooOOO(ContextCompat.getColor(context, R.color.ps_color_white));

        this.styleConfig.setTitleBarStyle(titleBarStyle);
        this.styleConfig.setBottomBarStyle(bottomNavBarStyle);
        this.styleConfig.setSelectMainStyle(selectMainStyle);
    }

    public void openPicker(long maxSize, boolean chooseOne) {

        // Reapplied on every open. Any changes made to these three parts of styleConfig between
        // calls are overwritten.
        applyPictureStyle();

        PictureEngine engine = PictureEngine.getInstance();
        // Camera is off, minimums are zero and GIFs are allowed. With chooseOne, images and videos
        // are each capped at 1 and selection mode 1 is used. Otherwise the caps are 9 and the mode
        // is 2.
        PickerLauncher.create(context)
                .openGallery(MediaType.getDefault())
                .setImageEngine(engine)
                .setStyle(this.styleConfig)
                .setCameraEnabled(false)
                .setMaxSelectNum(chooseOne?1:9)
                .setMinSelectNum(0)
                .setMaxVideoSelectNum(chooseOne?1:9)
                .setMinVideoSelectNum(0)
                .setMaxFileSize(maxSize)
                .setGifEnabled(true)
                .setSelectionMode(chooseOne?1:2)
                .forResult(new PictureResultListener());
    }

    /**
     * Called only when the picker returns a result, never on cancel.
     */
    public abstract void onPictureSelected(List<LocalMedia> selectList);

    /**
     * Inner class, so it keeps the fragment reachable until the picker reports back.
     */
    public class PictureResultListener implements OnResultCallback<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {

            Log.i("wrpperp", "onResult" + result.size());

            onPictureSelected(result);
        }

        @Override
        public void onCancel() {
            // Cancel only logs; onPictureSelected is not called.
            Log.i("wrpperp", "PictureSelector Cancel");
        }
    }

}
