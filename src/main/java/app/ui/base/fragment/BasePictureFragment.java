/*
 * Adds a media picker to an MVP fragment. openPicker rebuilds the shared style, then opens the
 * PictureSelector gallery for images and videos with the camera hidden. It allows one item or up
 * to nine, and its file-size limit comes from the caller. The inner listener passes the chosen
 * items to the abstract onPictureSelected, and a cancel is only logged.
 */
package app.ui.base.fragment;

import app.support.PictureEngine;
import app.ui.base.mvp.BasePresenter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DensityUtil;

import android.util.Log;

import androidx.core.content.ContextCompat;

import com.valrabex.wrapper.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePictureFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    /**
     * Handed to the selector on each openPicker call; applyPictureStyle replaces its title bar,
     * bottom bar and main styles every time.
     */
    public PictureSelectorStyle styleConfig = new PictureSelectorStyle();

    /**
     * Reads the fragment's context field for colors and sizes, so it only works while the fragment
     * is attached.
     */
    private void applyPictureStyle() {
        SelectMainStyle selectMainStyle = new SelectMainStyle();

        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(getString(R.string.ps_send));
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);

        // Sizes go from dp to pixels, so 52 dp on a screen with density 2.0 gives 104 px.
        selectMainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(context, 52.0F));
        selectMainStyle.setPreviewSelectText(getString(R.string.ps_select));

        // Text sizes such as 14 here and 16 below are passed as plain numbers without a dp
        // conversion.
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(context, 6.0F));
        selectMainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(getString(R.string.ps_send_num));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(getString(R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(getString(R.string.ps_preview_num));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, R.color.ps_color_white));

        this.styleConfig.setTitleBarStyle(titleBarStyle);
        this.styleConfig.setBottomBarStyle(bottomNavBarStyle);
        this.styleConfig.setSelectMainStyle(selectMainStyle);
    }

    /**
     * Restyles before every open, so changes made to styleConfig between calls are overwritten.
     */
    public void openPicker(long maxSize, boolean chooseOne) {

        applyPictureStyle();

        // The shared engine instance loads the thumbnails the gallery shows.
        PictureEngine engine = PictureEngine.getInstance();
        // chooseOne selects the limits: true gives at most 1 image and 1 video with selection mode
        // 1, and false gives up to 9 of each with mode 2.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(engine)
                .setSelectorUIStyle(this.styleConfig)
                .isDisplayCamera(false)
                .setMaxSelectNum(chooseOne?1:9)
                .setMinSelectNum(0)
                .setMaxVideoSelectNum(chooseOne?1:9)
                .setMinVideoSelectNum(0)
                .setSelectMaxFileSize(maxSize)
                .isGif(true)
                .setSelectionMode(chooseOne?1:2)
                .forResult(new PictureResultListener());
    }

    /**
     * Receives the list the picker returns when the user confirms.
     */
    public abstract void onPictureSelected(List<LocalMedia> selectList);

    /**
     * An inner class rather than a static one, so it can call the enclosing fragment's
     * onPictureSelected.
     */
    public class PictureResultListener implements OnResultCallbackListener<LocalMedia> {

        @Override
        public void onResult(ArrayList<LocalMedia> result) {

            Log.i("wrpperp", "onResult" + result.size());

            onPictureSelected(result);
        }

        @Override
        public void onCancel() {
            // A cancel leaves onPictureSelected uncalled.
            Log.i("wrpperp", "PictureSelector Cancel");
        }
    }

}
