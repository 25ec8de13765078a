/*
 * Pages through the images in the "My Thumbnails" folder, starting at the position passed by the
 * grid, and shares the page that is showing. onCreate lists the folder, sets a SliderPagerAdapter
 * and selects the page from EXTRA_ITEM, which defaults to 0. The share view is wired afterwards,
 * and a click on it hands the current page's file to a chooser through a FileProvider content Uri.
 */
package com.pritanor.maker.channel.art.videothumbnail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;

public class MyCardsSlider extends Activity implements View.OnClickListener {

    ViewPager viewPager;
    TextView textView_share;
    File[] imageFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitycardsslider);
        viewPager=findViewById(R.id.view_pager);

        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"My Thumbnails");

        imageFiles=file.listFiles();

        if(imageFiles!=null){

            viewPager.setAdapter(new SliderPagerAdapter(this,imageFiles));
            viewPager.setCurrentItem(getIntent().getIntExtra("EXTRA_ITEM",0));
        }

        else {

            Toast.makeText(this, "No item found", Toast.LENGTH_LONG).show();
        }

        initializeSharingItems();
    }

    public void initializeSharingItems(){
       textView_share=findViewById(R.id.share);
       textView_share.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void shareItems(){

        // The pager's current index is also an index into imageFiles, because the adapter was
        // built from this same array.
        File send_file=imageFiles[viewPager.getCurrentItem()];

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // A content Uri from the app's FileProvider, readable by the app that is chosen.
        Uri shareUriFile = FileProvider.getUriForFile(this, getPackageName()+".fileprovider", send_file);
        // Without this flag, the receiving app could not open the content Uri.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The wildcard type lets any app that accepts a stream appear in the chooser.
        sendIntent.setType("*/*");
        sendIntent.putExtra(Intent.EXTRA_STREAM, shareUriFile);
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    @Override
    public void onClick(View v) {
        if(v.equals(textView_share))
            shareItems();
    }
}
