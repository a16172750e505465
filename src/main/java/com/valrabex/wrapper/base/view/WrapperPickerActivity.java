/*
 * Wraps PictureSelector so an Activity can open image and video pickers, add optional uCrop
 * cropping with Luban compression, preview media, and hand the chosen items to the subclass. Each
 * picker method first calls applyPickerStyle to fill the shared styleConfig. It then builds a
 * selector chain that ends in a new ResultListener, whose onResult forwards the list to
 * onMediaSelected. When cropping is enabled, CropLauncher builds a fresh UCrop.Options through
 * createSelectionConfig at each crop start. That call reads pageStart, pageEnd and styleConfig,
 * and through getSandboxPath it clears two directories and picks the crop output folder.
 * ImageCompressor reports each compressed path, or null on failure, keyed by the source path.
 */
package com.valrabex.wrapper.base.view;

import app.ui.base.mvp.BasePresenter;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import app.support.PictureEngine;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.StyleUtils;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.yalantis.ucrop.UCropImageEngine;
import com.yalantis.ucrop.UCrop;

import top.zibin.luban.Luban;
import top.zibin.luban.OnRenameListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器 Activity，封装 PictureSelector 公共逻辑。
 * <p>
 * 子类实现 {@link #onMediaSelected} 接收选择结果。
 */
public abstract class WrapperPickerActivity<P extends BasePresenter> extends WrapperSwipeActivity<P> {

    /**
     * Every picker and preview reads this object. applyPickerStyle replaces its title, bottom and
     * main styles on each picker open, but the preview methods use whatever it last held, so a
     * preview opened before any picker gets a style object with nothing set by this class.
     */
    public PictureSelectorStyle styleConfig = new PictureSelectorStyle();//样式配置

    // 裁剪配置参数，默认 -1
    public int pageStart = -1;
    /**
     * pageStart and pageEnd are passed as the x and y of withAspectRatio each time
     * createSelectionConfig runs, so a subclass must set them before a crop starts for the new
     * values to apply.
     */
    public int pageEnd = -1;

    /**
     * 允许的媒体类型。
     */
    private String[] getAllowedMimeTypes() {
        // The order of the two types comes from PictureMimeType; the array is handed to the crop config
        // as its allowed list.
        return new String[]{PictureMimeType.ofGIF(), PictureMimeType.ofWEBP()};
    }

    /**
     * Empties two fixed directories, then makes sure a Sandbox folder exists under the app's
     * external files directory and returns its path with a trailing separator, e.g. <external
     * files>/Sandbox/. It runs once per createSelectionConfig call, so both directories are
     * emptied at the start of every crop.
     */
    private String getSandboxPath() {
        // 清空已选择的照片
        clearDirectory("/storage/emulated/0/Android/data/com.example.sampleapp/files/Pictures");
        // 清空图片缓存
        clearDirectory("/storage/emulated/0/Android/data/com.example.sampleapp/cache/luban_disk_cache");

        File externalFilesDir = mActivity.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox"); // 想要保存文件的路径和名字
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 应用 PictureSelector 样式配置。
     */
    private void applyPickerStyle() {
        // 顶部标题栏样式
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(com.valrabex.wrapper.R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(com.valrabex.wrapper.R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(com.valrabex.wrapper.R.drawable.ps_ic_normal_back);
        // 主界面样式
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectNumberStyle(true);
        selectMainStyle.setPreviewSelectNumberStyle(false);
        selectMainStyle.setPreviewDisplaySelectGallery(true);
        selectMainStyle.setSelectBackground(com.valrabex.wrapper.R.drawable.ps_default_num_selector);
        selectMainStyle.setPreviewSelectBackground(com.valrabex.wrapper.R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.setSelectNormalBackgroundResources(com.valrabex.wrapper.R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_53575e));
        selectMainStyle.setSelectNormalText(getString(com.valrabex.wrapper.R.string.ps_send));
        selectMainStyle.setAdapterPreviewGalleryBackgroundResource(com.valrabex.wrapper.R.drawable.ps_preview_gallery_bg);
        // 52 dp and 6 dp are converted to pixels for the current screen density with
        // DensityUtil.dip2px, so sizes match across devices.
        selectMainStyle.setAdapterPreviewGalleryItemSize(com.luck.picture.lib.utils.DensityUtil.dip2px(mActivity, 52.0F));
        selectMainStyle.setPreviewSelectText(getString(com.valrabex.wrapper.R.string.ps_select));
        selectMainStyle.setPreviewSelectTextSize(14);
        selectMainStyle.setPreviewSelectTextColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
        selectMainStyle.setPreviewSelectMarginRight(com.luck.picture.lib.utils.DensityUtil.dip2px(mActivity, 6.0F));
        selectMainStyle.setSelectBackgroundResources(com.valrabex.wrapper.R.drawable.ps_select_complete_bg);
        selectMainStyle.setSelectText(getString(com.valrabex.wrapper.R.string.ps_send_num));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
        selectMainStyle.setMainListBackgroundColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_black));
        selectMainStyle.setCompleteSelectRelativeTop(true);
        selectMainStyle.setPreviewSelectRelativeBottom(true);
        selectMainStyle.setAdapterItemIncludeEdge(false);

        // 底部导航栏样式
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(getString(com.valrabex.wrapper.R.string.ps_preview));
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_9b));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(getString(com.valrabex.wrapper.R.string.ps_preview_num));
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
        // 组装配置
        styleConfig.setTitleBarStyle(titleBarStyle);
        // New title, bottom and main style objects are built on every call and replace the old
        // ones, so changes made to styleConfig's sub-styles between picker opens are lost at the
        // next open.
        styleConfig.setBottomBarStyle(bottomNavBarStyle);
        styleConfig.setSelectMainStyle(selectMainStyle);
    }

    /**
     * 构建裁剪配置。
     *
     * @param freeStyle 自由裁剪开关
     */
    private UCrop.Options createSelectionConfig(boolean freeStyle) {
        // A new options object is built per crop. The free-style flag comes from the calling
        // CropLauncher, and the aspect ratio comes from pageStart and pageEnd as they stand at
        // that moment.
        UCrop.Options config = new UCrop.Options();
        config.setHideBottomControls(true);
        config.setShowCropFrame(true);
        config.setShowCropGrid(true);
        config.setFreeStyleCropEnabled(freeStyle);
        config.withAspectRatio(pageStart, pageEnd);
        // 沙盒路径
        config.setCropOutputPathDir(getSandboxPath());
        config.isCropDragSmoothToCenter(false);
        // 允许的媒体类型
        config.setSkipCropMimeType(getAllowedMimeTypes());
        config.isForbidCropGifWebp(false);
        config.isForbidSkipMultipleCrop(false);
        config.setMaxScaleMultiplier(100.0F);

        // 主题样式(不设置采用默认颜色)
        if (styleConfig != null && styleConfig.getSelectMainStyle().getStatusBarColor() != 0) {
            // This branch runs only when the main style carries a non-zero status bar colour.
            // Otherwise the else branch gives grey status and toolbar colours with white toolbar
            // widgets.
            SelectMainStyle mainStyle = styleConfig.getSelectMainStyle();
            boolean isNumComplete = mainStyle.isDarkStatusBarBlack();
            config.isDarkStatusBarBlack(isNumComplete);
            int statusBarColor = mainStyle.getStatusBarColor();
            // Both setters get the same colour, so they never differ. The grey fallback also
            // covers colours that fail the StyleUtils check.
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                config.setStatusBarColor(statusBarColor);
                config.setToolbarColor(statusBarColor);
            } else {
                config.setStatusBarColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_grey));
                config.setToolbarColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_grey));
            }

            TitleBarStyle titleBarStyle = styleConfig.getTitleBarStyle();
            // The toolbar widget colour follows the title text colour when StyleUtils accepts it,
            // and otherwise falls back to the same white used in the else branch.
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                config.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                config.setToolbarWidgetColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
            }
        } else {
            config.setStatusBarColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_grey));
            config.setToolbarColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_grey));
            config.setToolbarWidgetColor(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
        }

        return config;
    }

    /**
     * 清空指定路径下的所有文件和文件夹
     *
     * @param directoryPath 目标文件夹路径
     */
    public void clearDirectory(String directoryPath) {
        File directory = new File(directoryPath);
        // A missing path is only logged; nothing is created and nothing else happens.
        if (!directory.exists()) {
            Log.i("dirpicker", "不存在" + directoryPath);
            return;
        }
        try {
            // The walk is depth-first: each subdirectory is emptied by the recursive call before
            // its own delete, because File.delete cannot remove a non-empty directory. Any
            // exception ends the walk without a log, leaving later entries in place.
            for (String entry : directory.list()) {
                File file = new File(directoryPath, entry);
                if (file.isDirectory()) {
                    // 递归清空子目录
                    clearDirectory(file.getAbsolutePath());
                    // 删除空目录
                    file.delete();
                } else {
                    // 删除文件
                    if (file.delete()) {
                        // Only successful file deletions are logged; failed deletions and
                        // directory deletions leave no log line.
                        Log.i("dirpicker", "删除成功" + file.getName());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // ==================== 公共方法 ====================

    /**
     * 打开图片选择器。
     *
     * @param maxSelectCount 最大选择数量
     * @param singleSelect   是否单选（true=单选，false=多选）
     * @param showWrapImage  显示模式开关
     * @param maxSecond      传给选择器的限制值
     */
    public void openImageSelector(int maxSelectCount, boolean singleSelect, boolean showWrapImage, int maxSecond) {
        // Styles are rebuilt into styleConfig here, before the chain reads them through
        // setSelectorUIStyle.
        applyPickerStyle();
        PictureEngine dataSource = PictureEngine.getInstance();
        // Opens the gallery for all media types. maxSelectCount caps both videos and the total,
        // with no minimum. Mixed image and video selection is allowed, maxSecond is the selectable
        // duration cap, and camera recordings are held to 3–10 seconds. Selection mode is 1 when
        // singleSelect is true and 2 otherwise; for example, singleSelect=false gives 2.
        PictureSelector.create(mActivity).openGallery(SelectMimeType.ofAll()).setImageEngine(dataSource).setSelectorUIStyle(styleConfig).isDisplayCamera(showWrapImage).setMaxVideoSelectNum(maxSelectCount)
                .setMinVideoSelectNum(0).setMaxSelectNum(maxSelectCount).setMinSelectNum(0).setRecordVideoMaxSecond(10).setRecordVideoMinSecond(3).isWithSelectVideoImage(true).setSelectMaxDurationSecond(maxSecond).setSelectionMode(!singleSelect ? 2 : 1)
                // 绑定监听
                .forResult(new ResultListener());
    }

    /**
     * 打开图片选择器，可选自定义裁剪与压缩。
     *
     * @param maxSelectCount 最大选择数量
     * @param singleSelect   是否单选
     * @param showWrapImage  显示模式开关
     * @param enableCrop     是否启用自定义裁剪和压缩
     * @param freeStyle      传给裁剪配置的自由裁剪开关
     */
    public void openImagePickerWithCrop(int maxSelectCount, boolean singleSelect, boolean showWrapImage, boolean enableCrop, boolean freeStyle) {
        // Opens images only. The selection mode maps as in openImageSelector, 1 for single and 2
        // for multiple, even though this ternary is written the other way round.
        applyPickerStyle();
        PictureEngine dataSource = PictureEngine.getInstance();
        // The builder is kept in a variable so crop and compression can be attached conditionally.
        // The listener must be bound last, because forResult is what the other chains end with.
        PictureSelectionModel model = PictureSelector.create(mActivity).openGallery(SelectMimeType.ofImage()).setImageEngine(dataSource).setSelectorUIStyle(styleConfig).isDisplayCamera(showWrapImage).setMaxSelectNum(maxSelectCount).setSelectionMode(singleSelect ? 1 : 2);
        // Without enableCrop no crop or compression engine is attached. With it, cropping goes
        // through a CropLauncher carrying freeStyle and compression goes through ImageCompressor.
        if(enableCrop){
            model.setCropEngine(new CropLauncher(freeStyle));//===========自定义应用对图片进行裁剪处理===========
            model.setCompressEngine(new ImageCompressor());//===========自定义应用对图片进行压缩处理===========
        }
        // 绑定监听
        model.forResult(new ResultListener());
    }

    /**
     * 打开视频选择器。
     *
     * @param recordVideoSize 传给选择器的视频限制值
     * @param showWrapImage   显示模式开关
     */
    public void openVideoPicker(long recordVideoSize, boolean showWrapImage) {
        applyPickerStyle();
        PictureEngine dataSource = PictureEngine.getInstance();
        // Exactly one video must be chosen, since the minimum, the maximum and the mode are all 1.
        // recordVideoSize goes to setSelectMaxFileSize, and camera recordings are held to 3–10
        // seconds.
        PictureSelector.create(mActivity).openGallery(SelectMimeType.ofVideo()).setImageEngine(dataSource).setSelectorUIStyle(styleConfig).isDisplayCamera(showWrapImage).setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(1).setRecordVideoMaxSecond(10).setRecordVideoMinSecond(3)
                .setSelectMaxFileSize(recordVideoSize).setSelectionMode(1)
                // 绑定监听
                .forResult(new ResultListener());
    }


    /**
     * 打开视频选择器，带额外数量限制。
     *
     * @param recordVideoSize 传给选择器的视频限制值
     * @param selectVideoSize 传给选择器的视频质量值
     * @param showWrapImage   显示模式开关
     */
    public void openVideoPickerLimited(long recordVideoSize, int selectVideoSize, boolean showWrapImage) {
        applyPickerStyle();
        PictureEngine dataSource = PictureEngine.getInstance();
        // Same chain as openVideoPicker, plus selectVideoSize through setVideoQuality.
        PictureSelector.create(mActivity).openGallery(SelectMimeType.ofVideo()).setImageEngine(dataSource).setSelectorUIStyle(styleConfig).isDisplayCamera(showWrapImage).setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(1).setRecordVideoMaxSecond(10).setRecordVideoMinSecond(3)
                .setSelectMaxFileSize(recordVideoSize)
                .setSelectionMode(1)
                // 绑定监听
                .setVideoQuality(selectVideoSize)
                .forResult(new ResultListener());
    }

    /**
     * 打开选择器，带数量限制。
     *
     * @param selectImageCount 传给选择器的视频质量值
     * @param showWrapImage    显示模式开关
     */
    public void openImagePicker(int selectImageCount, boolean showWrapImage) {
        // selectImageCount reaches only setVideoQuality. The gallery opens for videos, and exactly
        // one must be chosen.
        applyPickerStyle();
        PictureEngine dataSource = PictureEngine.getInstance();
        // Same chain as openVideoPickerLimited but without setSelectMaxFileSize, so no size or time
        // value is passed.
        PictureSelector.create(mActivity).openGallery(SelectMimeType.ofVideo()).setImageEngine(dataSource).setSelectorUIStyle(styleConfig).isDisplayCamera(showWrapImage).setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(1).setRecordVideoMaxSecond(10).setRecordVideoMinSecond(3)
                .setSelectionMode(1)
                // 绑定监听
                .setVideoQuality(selectImageCount)
                .forResult(new ResultListener());
    }

    /**
     * 预览单张媒体资源。
     */
    public void previewMedia(int position, LocalMedia media) {
        // The single item is wrapped in a new list so the same preview call as previewMediaList
        // can be used. position indexes that one-item list, so 0 is the only in-range value. The
        // boolean passed to startActivityPreview is true here and false in previewMediaList; the
        // rest of the chain is the same.
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        selectList.add(media);
        PictureEngine dataSource = PictureEngine.getInstance();
        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(dataSource)
                .setVideoPlayerEngine(null)
                .setSelectorUIStyle(styleConfig)
                .setLanguage(-2)
                .isAutoVideoPlay(true)
                .isLoopAutoVideoPlay(true)
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .startActivityPreview(position, true, selectList);
    }

    /**
     * 预览已选媒体列表。
     */
    public void previewMediaList(int position, ArrayList<LocalMedia> sourceData) {
        // sourceData is passed as given, and position picks the item shown first within it.
        PictureEngine dataSource = PictureEngine.getInstance();
        PictureSelector.create(mActivity)
                .openPreview()
                .setImageEngine(dataSource)
                .setVideoPlayerEngine(null)
                .setSelectorUIStyle(styleConfig)
                .setLanguage(-2)
                .isAutoVideoPlay(true)
                .isLoopAutoVideoPlay(true)
                .isPreviewFullScreenMode(true)
                .isVideoPauseResumePlay(true)
                .startActivityPreview(position, false, sourceData);
    }

    // ==================== 回调 ====================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This only delegates; picker results arrive through ResultListener, which every open
        // method binds with forResult.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择器结果回调，子类必须实现。
     *
     * @param result 选中的媒体资源列表
     */
    public abstract void onMediaSelected(List<LocalMedia> result);

    /**
     * 自定义裁剪：使用选择器的裁剪配置启动裁剪，并用 Glide 加载裁剪页图片。
     */
    public class CropLauncher implements CropFileEngine {
        /**
         * The flag is read at each onStartCrop, so changing it after construction affects later
         * crops.
         */
        public boolean freeStyle;

        public CropLauncher(boolean freeStyle) {
            this.freeStyle = freeStyle;
        }

        @Override
        public void onStartCrop(Fragment fragment, Uri currentLocalMedia, Uri cropUri, ArrayList<String> dataSource, int requestCode) {
            // Building the options here re-reads pageStart, pageEnd and styleConfig, and re-runs
            // the directory clearing in getSandboxPath, for every crop.
            UCrop.Options options = createSelectionConfig(freeStyle);
            UCrop uCrop = UCrop.of(currentLocalMedia, cropUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Loading stops when ActivityCompatHelper.assertValidRequest rejects the context;
                    // Glide.with raises for a destroyed Activity.
                    if(!ActivityCompatHelper.assertValidRequest(context)) return;
                    // Images on the crop page are requested at 180×180 pixels.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, final UCropImageEngine.OnCallbackListener<Bitmap> call) {
                    // The bitmap is requested scaled to fit maxWidth by maxHeight. Unlike the
                    // String overload, this one makes no context validity check before Glide.with.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                            if (call != null) call.onCall(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // When Glide clears the target, the callback receives null instead of
                            // a bitmap, so the crop side has to accept a null result.
                            if (call != null) call.onCall(null);
                        }
                    });
                }
            });
            // The crop is started from the fragment's Activity with the fragment and requestCode,
            // so the result comes back to that fragment. requireActivity throws if the fragment is
            // detached.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * 自定义压缩处理，结果按原路径回传压缩后文件路径（失败时为 null）。
     */
    public static class ImageCompressor implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> images, final OnKeyValueResultCallbackListener callback) {
            // Luban compresses each Uri and skips images under its ignoreBy threshold of 100,
            // which Luban measures in KB.
            Luban.with(context)
                    .load(images)
                    .ignoreBy(100)
                    .setRenameListener(new OnRenameListener() {
                        // 压缩文件名：CMP_ 前缀，保留原扩展名（无扩展名时用 .jpg）
                        @Override
                        public String rename(String filePath) {
                            // For example, /x/IMG.png gives .png, so the name is the CMP_ name
                            // from DateUtils plus .png; /x/IMG has no dot and gets .jpg.
                            int dotIndex = filePath.lastIndexOf(".");
                            String ext = dotIndex != -1 ? filePath.substring(dotIndex) : ".jpg";
                            return DateUtils.getCreateFileName("CMP_") + ext;
                        }
                    })
                    .setCompressListener(new top.zibin.luban.OnNewCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String sourcePath, File compressedFile) {
                            if (callback != null) {
                                // The result is keyed by the original source path so the selector
                                // can match each compressed file to its item.
                                callback.onCallback(sourcePath, compressedFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String sourcePath, Throwable e) {
                            if (callback != null) {
                                // A null value marks a failed compression for that source path.
                                callback.onCallback(sourcePath, null);
                            }
                        }
                    }).launch();
        }
    }

    /**
     * 选择结果回调，转交给 onMediaSelected。
     */
    public class ResultListener implements com.luck.picture.lib.interfaces.OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            // 回调结果
            Log.i("wrpperp", "onResult" + result.size());
            // result.size() is logged, and the same list is then forwarded unchanged to the
            // subclass.
            onMediaSelected(result);
        }

        /**
         * Cancelling only logs; onMediaSelected is not called, so subclasses get no notice of a
         * cancel.
         */
        @Override
        public void onCancel() {
            // 取消
            Log.i("wrpperp", "PictureSelector Cancel");
        }
    }
}
