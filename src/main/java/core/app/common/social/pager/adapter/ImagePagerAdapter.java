/*
 * Shows a list of image urls as full-screen pages, with each page being one ImageView.
 */
package core.app.common.social.pager.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import OooOOOo.OooOO0.OooO00o.o00o0O.callback.OnStringSelectedListener;
import app.ui.base.image.loader.ImageLoader;

/**
 * Full-screen pages of images; a long press on a page passes its url to the listener.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> images;
    /**
     * May be null; a long press is then still consumed.
     */
    private final OnStringSelectedListener listener;

    public ImagePagerAdapter(Activity activity, List<String> images, OnStringSelectedListener listener) {
        this.activity = activity;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity is enough here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The url is captured per page, so a long press reports the url of its own page.
        final String url = images.get(position);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.loadImage(activity, image, url);
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onValueSelected(url);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the ImageView, so the cast is valid for every page made here.
        container.removeView((View) object);
    }
}
