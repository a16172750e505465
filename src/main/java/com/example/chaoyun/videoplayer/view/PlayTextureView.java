package com.example.chaoyun.videoplayer.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import player.core.VideoPlayer;

/**
 * The view the shared VideoPlayer renders into. Once prepared, its texture goes to the player;
 * when the player already holds a texture, the view shows that one, so playback survives the view
 * being recreated.
 */
public class PlayTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public PlayTextureView(Context context) {
        super(context);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts handing this view's texture to the player when it becomes available. */
    public void prepareSurface() {
        setSurfaceTextureListener(this);
    }

    /** Stops handing textures to the player. */
    public void reset() {
        setSurfaceTextureListener(null);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        VideoPlayer player = VideoPlayer.getInstance();
        if (player.surfaceTexture != null && player.surfaceTexture != surface) {
            setSurfaceTexture(player.surfaceTexture);
        } else {
            player.setSurfaceTexture(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /** The player owns the texture and releases it, so the view keeps it. */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
