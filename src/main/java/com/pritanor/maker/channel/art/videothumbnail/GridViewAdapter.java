/*
 * Fills grid cells with images loaded by Glide, from the int array when it is non-null and
 * otherwise from the file array given to the constructor. getCount and getView make the same
 * choice, so the array that sets the count is the one indexed by position.
 */
package com.pritanor.maker.channel.art.videothumbnail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;

public class GridViewAdapter extends BaseAdapter {

    Context context;
    File[] fileItems;
    int[] items;

    public GridViewAdapter(Context context,File[] fileItems){
        this.context=context;
        this.fileItems=fileItems;
    }


    @Override
    public int getCount() {
       if(items==null)
        return fileItems.length;
       else
           return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view pair is built on every call and convertView is not reused. Sizes are in
        // pixels, so the 180 image centered in the 200 frame leaves 10 pixels on each side.
        ImageView imageView=new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(180,180));

       RelativeLayout relativeLayout=new RelativeLayout(context);
       relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(200,200));
       relativeLayout.addView(imageView);
       relativeLayout.setGravity(Gravity.CENTER);

        if(items==null){
            Glide.with(context).load(fileItems[position]).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else
          Glide.with(context).load(items[position]).into(imageView);
        return relativeLayout;
    }
}
