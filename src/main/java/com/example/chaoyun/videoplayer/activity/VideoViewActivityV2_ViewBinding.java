/*
 * Butter Knife binding for VideoViewActivityV2: the constructor finds the player's texture view
 * and the like-animation image by id in source and stores them on the target's fields, and unbind
 * clears those fields and drops the target.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.view.PlayTextureView;

public class VideoViewActivityV2_ViewBinding implements Unbinder {
    public VideoViewActivityV2 target;

    /**
     * Binds the player's texture view and the paused icon; the screen sets its own listeners.
     */
    @UiThread
    public VideoViewActivityV2_ViewBinding(VideoViewActivityV2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain both views.
        target.playTextureView = Utils.findRequiredViewAsType(source, R.id.playTextureView, "field 'playTextureView'", PlayTextureView.class);
        target.iv_like_animation_zt = Utils.findRequiredViewAsType(source, R.id.iv_like_animation_zt, "field 'iv_like_animation_zt'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoViewActivityV2 target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playTextureView = null;
        target.iv_like_animation_zt = null;
    }
}
