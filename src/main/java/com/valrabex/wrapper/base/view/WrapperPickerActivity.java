package com.valrabex.wrapper.base.view;

import lib.wrapper.core.base.presenter.BasePresenter;
import lib.wrapper.core.base.util.TaskPoster;
import lib.wrapper.core.engine.PictureEngine;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOOO.OooOO0O_2;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOOO.OooOOO_2;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOOO0.Oooo000;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOOO0.o00O0O;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOOo0.o00Ooo;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOOo0.o00oO0o;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOo00.OooOo_2;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOoo.o0000Ooo;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOoo.o0OOO0o;
import OooOOOo.OooOo0.OooO00o.OooO00o.OooOoo0.o000000;
import OooOOOo.OooOooO.OooO00o.o000OOo;
import OooOOOo.OooOooO.OooO00o.o0Oo0oo;

import OooOoo0.OooO00o.OooO00o.o00Oo0;
import OooOoo0.OooO00o.OooO00o.o0ooOOo;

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

    public o000000 styleConfig = new o000000();//样式配置

    // 裁剪配置参数，默认 -1
    public int pageStart = -1;
    public int pageEnd = -1;

    /**
     * 允许的媒体类型。
     */
    private String[] getAllowedMimeTypes() {
        // The order of the two types comes from OooOO0O_2; the array is handed to the crop config
        // as its allowed list.
        return new String[]{OooOO0O_2.OooOo0o(), OooOO0O_2.OooOoo0()};
    }

    /**
     * Side effect: every call empties both fixed directories before returning the path, so files
     * from an earlier pick are gone. createSelectionConfig calls this on every crop launch.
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
        // Ends with a separator so a file name can be appended directly, e.g. "<external
        // files>/Sandbox/" plus "a.jpg".
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * 应用 PictureSelector 样式配置。
     */
    private void applyPickerStyle() {
        // 顶部标题栏样式
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.Oooo00O(true);
        titleBarStyle.OooOoo(true);
        titleBarStyle.Oooo0o(com.valrabex.wrapper.R.drawable.ps_album_bg);
        titleBarStyle.OoooOoO(com.valrabex.wrapper.R.drawable.ps_ic_grey_arrow);
        titleBarStyle.Oooo0o0(com.valrabex.wrapper.R.drawable.ps_ic_normal_back);
        // 主界面样式
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.o0000ooO(true);
        selectMainStyle.o0000Oo0(false);
        selectMainStyle.o0000OO(true);
        selectMainStyle.o0000o0o(com.valrabex.wrapper.R.drawable.ps_default_num_selector);
        selectMainStyle.o0000OOO(com.valrabex.wrapper.R.drawable.ps_preview_checkbox_selector);
        selectMainStyle.o0000oO0(com.valrabex.wrapper.R.drawable.ps_select_complete_normal_bg);
        selectMainStyle.o0000oOo(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_53575e));
        selectMainStyle.o0000oOO(getString(com.valrabex.wrapper.R.string.ps_send));
        selectMainStyle.o00000O(com.valrabex.wrapper.R.drawable.ps_preview_gallery_bg);
        selectMainStyle.o00000Oo(OooOOOo.OooOo0.OooO00o.OooO00o.OooOoo.o0Oo0oo.OooO00o(mActivity, 52.0F));
        selectMainStyle.o0000OoO(getString(com.valrabex.wrapper.R.string.ps_select));
        selectMainStyle.o0000o0O(14);
        selectMainStyle.o0000o0(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
        selectMainStyle.o0000OOo(OooOOOo.OooOo0.OooO00o.OooO00o.OooOoo.o0Oo0oo.OooO00o(mActivity, 6.0F));
        selectMainStyle.o0000o(com.valrabex.wrapper.R.drawable.ps_select_complete_bg);
        selectMainStyle.o000(getString(com.valrabex.wrapper.R.string.ps_send_num));
        selectMainStyle.o000O000(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
        selectMainStyle.o000OO(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_black));
        selectMainStyle.o0000O0(true);
        selectMainStyle.o0000Oo(true);
        selectMainStyle.o00000(false);

        // 底部导航栏样式
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.Oooo0oo(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_half_grey));
        bottomNavBarStyle.Oooo(getString(com.valrabex.wrapper.R.string.ps_preview));
        bottomNavBarStyle.OoooO0O(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_9b));
        bottomNavBarStyle.OoooO(16);
        bottomNavBarStyle.OoooOoo(false);
        bottomNavBarStyle.o000oOoO(getString(com.valrabex.wrapper.R.string.ps_preview_num));
        bottomNavBarStyle.OoooOOO(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
        // 组装配置
        app.ui.base.fragment.OooO(titleBarStyle);
        styleConfig.OooO0oO(bottomNavBarStyle);
        styleConfig.OooO0oo(selectMainStyle);
    }

    /**
     * 构建裁剪配置。
     *
     * @param freeStyle 自由裁剪开关
     */
    private o0Oo0oo.OooO00o createSelectionConfig(boolean freeStyle) {
        o0Oo0oo.OooO00o config = new o0Oo0oo.OooO00o();
        config.OooOoO(true);
        config.Oooo00o(true);
        config.Oooo0(true);
        config.OooOO0O(freeStyle);
        // Both values stay -1 unless a subclass sets them before the crop is launched.
        config.OoooO0O(pageStart, pageEnd);
        // 沙盒路径
        config.OooOo(getSandboxPath());
        config.OooO0O0(false);
        // 允许的媒体类型
        config.Oooo0O0(getAllowedMimeTypes());
        config.OooO0o0(false);
        config.OooO0o(false);
        config.OooOooo(100.0F);

        // 主题样式(不设置采用默认颜色)
        if (styleConfig != null && styleConfig.OooO0OO().Oooooo() != 0) {
            SelectMainStyle mainStyle = styleConfig.OooO0OO();
            boolean isNumComplete = mainStyle.ooOO();
            config.OooO0OO(isNumComplete);
            int statusBarColor = mainStyle.Oooooo();
            // Both setters get the same colour, so they never differ. The grey fallback also
            // covers colours that fail the o0000Ooo check.
            if (o0000Ooo.OooO0OO(statusBarColor)) {
                config.Oooo0OO(statusBarColor);
                config.Oooo0o(statusBarColor);
            } else {
                config.Oooo0OO(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_grey));
                config.Oooo0o(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_grey));
            }

            TitleBarStyle titleBarStyle = styleConfig.OooO0Oo();
            // Falls back to white when the title bar colour fails the same check.
            if (o0000Ooo.OooO0OO(titleBarStyle.OooOo0O())) {
                config.OoooO00(titleBarStyle.OooOo0O());
            } else {
                config.OoooO00(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
            }
        } else {
            config.Oooo0OO(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_grey));
            config.Oooo0o(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_grey));
            config.OoooO00(ContextCompat.getColor(mActivity, com.valrabex.wrapper.R.color.ps_color_white));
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
        // A missing directory is only logged. It is not an error.
        if (!directory.exists()) {
            Log.i("dirpicker", "不存在" + directoryPath);
            return;
        }
        try {
            // list() returns null when the path is a plain file or cannot be read. The catch
            // swallows the resulting exception, so the call just ends. Any exception also stops
            // the loop, leaving later entries in place.
            for (String entry : directory.list()) {
                File file = new File(directoryPath, entry);
                // Children are cleared first because File.delete only removes an empty directory.
                if (file.isDirectory()) {
                    // 递归清空子目录
                    clearDirectory(file.getAbsolutePath());
                    // 删除空目录
                    file.delete();
                } else {
                    // 删除文件
                    if (file.delete()) {
                        // Only successful deletions are logged; failed ones pass silently.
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
        // Styles are rebuilt on every open, overwriting the bottom bar and main style held in
        // styleConfig.
        applyPickerStyle();
        PictureEngine dataSource = PictureEngine.getInstance();
        // maxSelectCount goes to two setters, so both limits always match. The mode is 1 for
        // single and 2 for multi, and maxSecond is passed through unchanged.
        o00O0O.OooO00o(mActivity).OooOO0(OooOOO_2.OooO00o()).Ooooooo(dataSource).o0000OO(styleConfig).OooOOO0(showWrapImage).o00ooo(maxSelectCount)
                .o00oO0O(0).o00o0O(maxSelectCount).o00oO0o(0).o00000OO(10).o00000Oo(3).Oooo0oo(true).o0000O0(maxSecond).o0000OO0(!singleSelect ? 2 : 1)
                // 绑定监听
                .OooO0o0(new ResultListener());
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
        applyPickerStyle();
        PictureEngine dataSource = PictureEngine.getInstance();
        // The builder is kept in a variable so crop and compression can be attached conditionally.
        // The listener must be bound last, because OooO0o0 is what the other chains end with.
        Oooo000 model = o00O0O.OooO00o(mActivity).OooOO0(OooOOO_2.OooO0OO()).Ooooooo(dataSource).o0000OO(styleConfig).OooOOO0(showWrapImage).o00o0O(maxSelectCount).o0000OO0(singleSelect ? 1 : 2);
        if(enableCrop){
            // Cropping and compression are attached together; without enableCrop neither runs.
            // freeStyle is captured per launch.
            model.OoooOoO(new CropLauncher(freeStyle));//===========自定义应用对图片进行裁剪处理===========
            model.OoooOOo(new ImageCompressor());//===========自定义应用对图片进行压缩处理===========
        }
        // 绑定监听
        model.OooO0o0(new ResultListener());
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
        // The count and mode are fixed at 1 whatever the caller wants; only recordVideoSize
        // varies.
        o00O0O.OooO00o(mActivity).OooOO0(OooOOO_2.OooO0Oo()).Ooooooo(dataSource).o0000OO(styleConfig).OooOOO0(showWrapImage).o00ooo(1)
                .o00oO0O(1).o00000OO(10).o00000Oo(3)
                .o0000O0(recordVideoSize).o0000OO0(1)
                // 绑定监听
                .OooO0o0(new ResultListener());
    }


    /**
     * 打开视频选择器，带额外数量限制。
     *
     * @param recordVideoSize 传给选择器的视频限制值
     * @param selectVideoSize 传给选择器的数量限制值
     * @param showWrapImage   显示模式开关
     */
    public void openVideoPickerLimited(long recordVideoSize, int selectVideoSize, boolean showWrapImage) {
        applyPickerStyle();
        PictureEngine dataSource = PictureEngine.getInstance();
        // Same chain as openVideoPicker, plus selectVideoSize through o0000oO.
        o00O0O.OooO00o(mActivity).OooOO0(OooOOO_2.OooO0Oo()).Ooooooo(dataSource).o0000OO(styleConfig).OooOOO0(showWrapImage).o00ooo(1)
                .o00oO0O(1).o00000OO(10).o00000Oo(3)
                .o0000O0(recordVideoSize)
                .o0000OO0(1)
                // 绑定监听
                .o0000oO(selectVideoSize)
                .OooO0o0(new ResultListener());
    }

    /**
     * 打开选择器，带数量限制。
     *
     * @param selectImageCount 传给选择器的数量限制值
     * @param showWrapImage    显示模式开关
     */
    public void openImagePicker(int selectImageCount, boolean showWrapImage) {
        applyPickerStyle();
        PictureEngine dataSource = PictureEngine.getInstance();
        // Same chain as openVideoPickerLimited but without o0000O0, so no size or time value is
        // passed.
        o00O0O.OooO00o(mActivity).OooOO0(OooOOO_2.OooO0Oo()).Ooooooo(dataSource).o0000OO(styleConfig).OooOOO0(showWrapImage).o00ooo(1)
                .o00oO0O(1).o00000OO(10).o00000Oo(3)
                .o0000OO0(1)
                // 绑定监听
                .o0000oO(selectImageCount)
                .OooO0o0(new ResultListener());
    }

    /**
     * 预览单张媒体资源。
     */
    public void previewMedia(int position, LocalMedia media) {
        // The list always holds exactly one item; position is passed through as given.
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        selectList.add(media);
        PictureEngine dataSource = PictureEngine.getInstance();
        o00O0O.OooO00o(mActivity)
                .OooOO0O()
                .OooOO0o(dataSource)
                .OooOOo0(null)
                .OooOOOo(styleConfig)
                .OooOOOO(-2)
                .OooO00o(true)
                .OooO0Oo(true)
                .OooO0o0(true)
                .OooO0oo(true)
                .OooOOo(position, true, selectList);
    }

    /**
     * 预览已选媒体列表。
     */
    public void previewMediaList(int position, ArrayList<LocalMedia> sourceData) {
        PictureEngine dataSource = PictureEngine.getInstance();
        o00O0O.OooO00o(mActivity)
                .OooOO0O()
                .OooOO0o(dataSource)
                .OooOOo0(null)
                .OooOOOo(styleConfig)
                .OooOOOO(-2)
                .OooO00o(true)
                .OooO0Oo(true)
                .OooO0o0(true)
                .OooO0oo(true)
                .OooOOo(position, false, sourceData);
    }

    // ==================== 回调 ====================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
    public class CropLauncher implements o00oO0o {
        public boolean freeStyle;

        public CropLauncher(boolean freeStyle) {
            this.freeStyle = freeStyle;
        }

        @Override
        public void OooO00o(Fragment fragment, Uri currentLocalMedia, Uri cropUri, ArrayList<String> dataSource, int requestCode) {
            // A fresh config is built per crop, which re-runs getSandboxPath and its directory
            // clearing.
            o0Oo0oo.OooO00o options = createSelectionConfig(freeStyle);
            o0Oo0oo uCrop = o0Oo0oo.OooOO0o(currentLocalMedia, cropUri, dataSource);
            uCrop.OooOo0O(options);
            uCrop.OooOOO0(new o000OOo() {
                @Override
                public void OooO00o(Context context, String url, ImageView imageView) {
                    // Loading stops when TaskPoster.isValid rejects the context; Glide.with raises
                    // for a destroyed Activity.
                    if(!TaskPoster.isValid(context)) return;
                    // Crop-page thumbnails are requested at 180 by 180.
                    Glide.with(context).OooO0O0(url).o0O0O00(180, 180).o000O000(imageView);
                }

                @Override
                public void OooO0O0(Context context, Uri url, int maxWidth, int maxHeight, final o000OOo.OooO00o<Bitmap> call) {
                    Glide.with(context).OooOo0().OooO0o0(url).o0O0O00(maxWidth, maxHeight).o0000oo0(new OooOOOo.OooO0o.OooO00o.OooOo00.OooOOOO.OooO<Bitmap>() {
                        @Override
                        public void OooOO0O(@NonNull Bitmap resource, @Nullable OooOOOo.OooO0o.OooO00o.OooOo00.OooOOOo.o0Oo0oo<? super Bitmap> transition) {
                            // The callback may be null; the result is dropped in that case.
                            if (call != null) call.OooO00o(resource);
                        }

                        @Override
                        public void OooOO0(@Nullable Drawable placeholder) {
                            // The clear path reports null through the same callback, so receivers
                            // must accept a null Bitmap.
                            if (call != null) call.OooO00o(null);
                        }
                    });
                }
            });
            // requireActivity throws IllegalStateException if the fragment is not attached.
            uCrop.OooOOo0(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * 自定义压缩处理，结果按原路径回传压缩后文件路径（失败时为 null）。
     */
    public static class ImageCompressor implements o00Ooo {
        @Override
        public void OooO00o(Context context, ArrayList<Uri> images, final OooOo_2 callback) {
            o00Oo0.OooOOOO(context)
                    .OooOoO0(images)
                    .OooOOOo(100)
                    .OooOooo(new o0ooOOo() {
                        // 压缩文件名：CMP_ 前缀，保留原扩展名（无扩展名时用 .jpg）
                        @Override
                        public String OooO00o(String filePath) {
                            // Only the last dot counts, wherever it is in the path. For example
                            // "/x/a.png" gives ".png" and "/x/a" gives ".jpg".
                            int dotIndex = filePath.lastIndexOf(".");
                            String ext = dotIndex != -1 ? filePath.substring(dotIndex) : ".jpg";
                            return o0OOO0o.OooO0o0("CMP_") + ext;
                        }
                    })
                    .OooOoo(new OooOoo0.OooO00o.OooO00o.o00oO0o() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void OooO0O0(String sourcePath, File compressedFile) {
                            if (callback != null) {
                                // The result is keyed by source path; the value is the absolute
                                // path of the compressed file.
                                callback.OooO00o(sourcePath, compressedFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void OooO00o(String sourcePath, Throwable e) {
                            if (callback != null) {
                                // On failure the path is null, so each source gets exactly one
                                // callback either way.
                                callback.OooO00o(sourcePath, null);
                            }
                        }
                    }).OooOOo();
        }
    }

    /**
     * 选择结果回调，转交给 onMediaSelected。
     */
    public class ResultListener implements OooOOOo.OooOo0.OooO00o.OooO00o.OooOo00.o000000<LocalMedia> {
        @Override
        public void OooO00o(ArrayList<LocalMedia> result) {
            // 回调结果
            Log.i("wrpperp", "onResult" + result.size());
            onMediaSelected(result);
        }

        /**
         * A cancel only logs; onMediaSelected is never called for it.
         */
        @Override
        public void onCancel() {
            // 取消
            Log.i("wrpperp", "PictureSelector Cancel");
        }
    }
}
