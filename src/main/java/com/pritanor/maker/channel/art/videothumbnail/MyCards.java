/*
 * Shows the saved images from the "My Thumbnails" folder on external storage as a grid, and opens
 * the full-screen slider on the image that was tapped. The folder is listed once in onCreate. The
 * tapped position is passed as an extra, and the slider uses it as an index into its own listing
 * of the same folder.
 */
package com.pritanor.maker.channel.art.videothumbnail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;

public class MyCards extends Activity implements AdapterView.OnItemClickListener {

    GridView gridView;

    File[] total_Files;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards);
        setTitle("Saved Work");
        gridView=findViewById(R.id.base_grid_view);

        File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"My Thumbnails");
        total_Files=file.listFiles();

        // listFiles returns null when the folder is missing or unreadable, and then the grid gets
        // no adapter. An empty folder gives an empty grid and no message.
        if(total_Files!=null) {

            GridViewAdapter gridViewAdapter = new GridViewAdapter(this, total_Files);
            gridView.setAdapter(gridViewAdapter);
            gridView.setOnItemClickListener(this);
        }else {
            Toast.makeText(this, "Sorry No Data Saved Yet", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this, MyCardsSlider.class);
        intent.putExtra("EXTRA_ITEM",position);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
