/*
 * Feeds a ViewPager one full image per file. Each file is decoded into a new ImageView when its
 * page is created, and that view is removed when the page is destroyed. Each page's key object is
 * the view itself, which is why isViewFromObject compares by identity.
 */
package com.pritanor.maker.channel.art.videothumbnail;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

public class SliderPagerAdapter extends PagerAdapter {

    Context context;
    File[] files;

    public SliderPagerAdapter(Context context,File[] files){
        this.files=files;
        this.context=context;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Nullable
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView=new ImageView(context);
        // decodeFile returns null for an unreadable or non-image file, and the page is then left
        // blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(files[position].getAbsolutePath()));
        container.addView(imageView);
        return imageView;
    }

}
