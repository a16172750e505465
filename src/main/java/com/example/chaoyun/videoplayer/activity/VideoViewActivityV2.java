/*
 * A full-screen player for a recorded video. initView reads paths and sizes from the launching
 * Intent, sizes the texture view, points the shared VideoPlayer instance at a file or path and
 * prepares it. A tap toggles pause and play and shows a pause icon, and onRestart reads that icon
 * to decide whether to resume. With type 1, a long press opens SaveVideoDialog, whose listener
 * calls back through the static helpers to download the video and hand it to the media scanner.
 * The player is paused in onStop and released in onDestroy.
 */
package com.example.chaoyun.videoplayer.activity;

import core.wrapper.base.util.CacheDirectory;
import com.example.chaoyun.basic.CommonPresenter;
import player.core.VideoPlayer;
import player.core.DisplayHelper;
import com.gyf.immersionbar.ImmersionBar;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.view.PlayTextureView;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;

import me.winds.widget.usage.TitleView;

public class VideoViewActivityV2 extends WrapperMvpActivity<CommonPresenter> {
    public static final String TAG = VideoViewActivityV2.class.getSimpleName();
    /**
     * Read from the "type" extra, default 0. Only the value 1 enables the aspect layout and the
     * long-press save dialog.
     */
    public int openType;

    @BindView(R.id.playTextureView)
    public PlayTextureView playTextureView;

    @BindView(R.id.iv_like_animation_zt)
    public ImageView iv_like_animation_zt;

    /**
     * The instance from VideoPlayer.getInstance(), set in initView. The anonymous listeners reach
     * it through the static getPlayer.
     */
    public VideoPlayer player;

    /**
     * Size of the first frame decoded from the "camera_image_path" image, used by updateVideoView.
     * Both stay 0 when no bitmap loads, and updateVideoView then leaves the layout untouched on
     * configuration changes.
     */
    public int videoWidth = 0;

    public int videoHeight = 0;

    /**
     * Reports through CacheDirectory callbacks. Toasts go through runOnUiThread so they run on the
     * main thread whichever thread calls back.
     */
    private void downloadVideo(String path) {
        CacheDirectory.getInstance().download(path, new CacheDirectory.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String mMd5) {
                Log.i("zhbvideo","mMd5="+mMd5);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastSavedSuccess(VideoViewActivityV2.this, getString(R.string.s_saved_to_album));
                    }
                });

                // The string given to onDownloadSuccess is used as a local file path. The scan
                // broadcast asks the media scanner to add that file so gallery apps list it.
                Uri uri1 = Uri.fromFile(new File(mMd5));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri1);
                VideoViewActivityV2.this.sendBroadcast(intent);


            }

            @Override
            public void onDownloading(int progress) {
                Log.i("zhbvideo","进度="+progress);
                // Only progress above 99, that is 100 and over, shows the saved toast; smaller
                // steps are only logged.
                if(progress>99){
                    Log.i("zhbvideo","进度111");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("zhbvideo","进度222");
                            toastSavedProgress(VideoViewActivityV2.this, getString(R.string.s_saved_to_album));
                        }
                    });
                }

            }

            @Override
            public void onDownloadFailed() {
            }


        });
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_video_view_v2;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        openType =getIntent().getIntExtra("type",0);
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(false).init();
        player = VideoPlayer.getInstance();
        // Releasing first clears state the shared instance may still hold from earlier playback,
        // before initPlayer sets it up again.
        player.releaseResources();

        String cameraImagePath = getIntent().getStringExtra("camera_image_path");
        // The same key is read both as a Uri and as a String. The branch below uses the Uri when
        // it has a path and the string otherwise.
        Uri cameraVideoUri = getIntent().getParcelableExtra("camera_video_path");
        String cameraVideoPath = getIntent().getStringExtra("camera_video_path");
        String videoYuanshi = getIntent().getStringExtra("video_yuanshi");
        String videoPath2 = getIntent().getStringExtra("camera_video_path_v2");
        // These locals hide the fields of the same name. They come from the Intent and feed only
        // the type 1 aspect layout, while the fields come from the first-frame bitmap.
        int videoWidth =getIntent().getIntExtra("video_width",0);
        int videoHeight = getIntent().getIntExtra("video_height",0);
        // When the first-frame image decodes, its size is stored and the view is fitted to the
        // screen right away, before the player is set up.
        Bitmap firstLocalImageBitmap = ImageUtil.getBitmapFormPath(cameraImagePath);
        if (firstLocalImageBitmap != null) {
            this.videoWidth = firstLocalImageBitmap.getWidth();
            this.videoHeight = firstLocalImageBitmap.getHeight();
            updateVideoView();
        }
        player.initPlayer();
        if (cameraVideoUri != null && cameraVideoUri.getPath() != null) {

            // A non-empty "camera_video_path_v2" takes precedence over the Uri's path.
            if (!TextUtils.isEmpty(videoPath2)){
                player.setDataSourceFile(videoPath2);
            }else{
                player.setDataSourceFile(cameraVideoUri.getPath());
            }


        } else {

            player.setDataSource(cameraVideoPath);
        }
        playTextureView.postInvalidate();



        // The surface is prepared and passed to the player, both as the view and as its
        // SurfaceTexture, ahead of prepare().
        playTextureView.prepareSurface();
        player.setTextureView(playTextureView);
        player.setSurfaceTexture(playTextureView.getSurfaceTexture());
        player.prepare();


        // iv_like_animation_zt is shown while paused and hidden while playing. onRestart uses that
        // visibility as the paused flag.
        playTextureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPlayer(VideoViewActivityV2.this).isPlaying2()){
                    getPlayer(VideoViewActivityV2.this).pause();
                    iv_like_animation_zt.setVisibility(View.VISIBLE);
                }else{
                    getPlayer(VideoViewActivityV2.this).start2();
                    iv_like_animation_zt.setVisibility(View.GONE);
                }


            }
        });


        findViewById(R.id.video_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops, then finishes. onDestroy then releases and stops the player again.
                getPlayer(VideoViewActivityV2.this).stop();
                finish();
            }
        });
        TUIKitLog.i(TAG, "onCreate end");

        //添加长按事件
        if(openType ==1){

            // Runs only when both Intent sizes are non-zero, which also keeps applyAspectLayout
            // from dividing by a zero height.
            if (videoWidth!=0&&videoHeight!=0){
                applyAspectLayout(playTextureView,videoWidth,videoHeight);
            }

            playTextureView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Saves the "video_yuanshi" extra, not necessarily the path being played.
                    // Returning false leaves the long press unconsumed.
                    openSaveDialog(VideoViewActivityV2.this, videoYuanshi);
                    return false;
                }
            });
        }
    }

    /**
     * Landscape videos get full width and a height scaled by a ratio. Portrait videos fill the
     * parent. Equal sides get full width, with wrapped height if non-zero.
     */
    private void applyAspectLayout(PlayTextureView playTextureView, int videoWidth, int videoHeight) {
        int screenWidth = DisplayHelper.getScreenWidth();
        ViewGroup.LayoutParams layoutParams = playTextureView.getLayoutParams();
        if (videoWidth > videoHeight) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // screenWidth / videoHeight is integer division, then halved plus 0.5. E.g. a 1080
            // screen with a 1920x1080 video gives 1, then 1.0, so height 1080. A 2560x1440 video
            // gives 0, then 0.5, which is raised to 0.7, so height 1008.
            float ratio = (float) ((screenWidth / videoHeight / 2.0) + 0.5);
            if (ratio < 1f) {
                ratio = 0.7f;
            }
            layoutParams.height = (int) (videoHeight * ratio);

        } else if (videoWidth < videoHeight) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            // Reached for square videos and for 0x0. Only the square case wraps its height.
            if (videoWidth!=0&&videoHeight!=0){

                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }else{

                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

        }
        playTextureView.setLayoutParams(layoutParams);
    }

    private void showSaveDialog(String videoPath1) {
        // Passes this activity, which the listener uses for the download, and mActivity from the
        // base class as the dialog's Context.
        SaveVideoDialog gridDialog = new SaveVideoDialog(this,mActivity,videoPath1);
        gridDialog.show();
    }

    private void updateVideoView() {
        TUIKitLog.i(TAG, "updateVideoView videoWidth: " + videoWidth + " videoHeight: " + videoHeight);

        if (videoWidth <= 0 && videoHeight <= 0) {
            return;
        }

        int srcWidth;
        int srcHeight;
        int orientation = getResources().getConfiguration().orientation;
        // Any orientation other than portrait counts as landscape, so the long screen side becomes
        // the width.
        boolean isLandscape = orientation != Configuration.ORIENTATION_PORTRAIT;
        if (isLandscape) {
            srcWidth = Math.max(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
            srcHeight = Math.min(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        } else {
            srcWidth = Math.min(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
            srcHeight = Math.max(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenHeight(this));
        }

        // srcWidth and srcHeight are the screen sides matched to the orientation, e.g. 1080x2340
        // in portrait and 2340x1080 in landscape. The returned pair is applied as width, then
        // height.
        int[] scaledSizes = ScreenUtil.scaledSize(srcWidth, srcHeight, videoWidth, videoHeight);
        TUIKitLog.i(TAG, "scaled width: " + scaledSizes[0] + " height: " + scaledSizes[1]);
        ViewGroup.LayoutParams layoutParams = playTextureView.getLayoutParams();
        layoutParams.width = scaledSizes[0];
        layoutParams.height = scaledSizes[1];
        playTextureView.setLayoutParams(layoutParams);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TUIKitLog.i(TAG, "onConfigurationChanged start");
        super.onConfigurationChanged(newConfig);
        // Re-fits the view to the new orientation from the first-frame size. The type 1 aspect
        // layout from initView is not redone here.
        updateVideoView();
        TUIKitLog.i(TAG, "onConfigurationChanged end");
    }

    @Override
    public void onStop() {
        TUIKitLog.i(TAG, "onStop");
        if (player != null) {
            // Only paused, because initView, which sets the player up, does not run again when the
            // screen comes back. onDestroy releases it.
            player.pause();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Plays on, unless the user paused it with a tap (the pause icon shows then).
        if (player != null && iv_like_animation_zt.getVisibility() != View.VISIBLE) {
            player.start2();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Releases, then stops the shared instance. After the back button this is the second
            // stop.
            player.releaseResources();
            player.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean isUseTitle() {
        // No title bar; the layout's video_view_back view handles leaving.
        return false;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String requestTag, BaseVo baseVo) {

    }



    /**
     * These static helpers let the anonymous listeners and SaveVideoDialogClickListener reach
     * instance members. Each one only forwards to the given activity.
     */
    public static VideoPlayer getPlayer(VideoViewActivityV2 videoViewActivityV2) {
        return videoViewActivityV2.player;
    }

    public static void openSaveDialog(VideoViewActivityV2 videoViewActivityV2, String videoPath1) {
        videoViewActivityV2.showSaveDialog(videoPath1);
    }

    /**
     * Called by the dialog's save row. Results arrive through downloadVideo's callbacks after the
     * dialog has closed.
     */
    public static void startDownload(VideoViewActivityV2 activity, String path) {
        activity.downloadVideo(path);
    }

    public static void toastSavedSuccess(VideoViewActivityV2 activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Same as toastSavedSuccess. onDownloading calls it with the saved-to-album text once progress
     * passes 99.
     */
    public static void toastSavedProgress(VideoViewActivityV2 activity, String msg) {
        activity.showToast(msg);
    }
}
