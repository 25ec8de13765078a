/*
 * Writes a view's current rendering to a PNG in the "My Thumbnails" folder on external storage,
 * showing a progress dialog while it works and a toast with the outcome. The constructor takes the
 * bitmap from the view's drawing cache on the calling thread, and doInBackground writes it off the
 * main thread. onPostExecute then dismisses the dialog, asks the media scanner to index the file
 * and turns the cache off again, so the cache stays enabled for the whole run.
 */
package com.pritanor.maker.channel.art.videothumbnail;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Save extends AsyncTask<Void,Void,String> {

    ProgressDialog progress_dialog;
    File file_to_save;
    Bitmap image_to_save;
    View image_view;

    public Save( View view){

        this.image_view=view;
        image_view.setDrawingCacheEnabled(true);
        image_view.buildDrawingCache();
        image_to_save=image_view.getDrawingCache();

    }

    @Override
    public void onPreExecute() {
        progress_dialog=new ProgressDialog(image_view.getContext());
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setMessage("Saving........");
        progress_dialog.show();
    }

    @Override
    public String doInBackground(Void... voids) {

        File file_path=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"My Thumbnails");
        if(!file_path.exists())
            file_path.mkdir();

        // The file is named by the current millisecond count, for example 1712345678901.png. This
        // field is set before the write, so onPostExecute still has it when the write fails.
        file_to_save=new File(file_path,System.currentTimeMillis()+".png");

        try{
            FileOutputStream fileOutputStream=new FileOutputStream(file_to_save);
            try{
                // PNG is lossless, so the quality argument 0 is ignored.
                image_to_save.compress(Bitmap.CompressFormat.PNG,0,fileOutputStream);
                fileOutputStream.flush();
            }
            finally {
                fileOutputStream.close();
            }

            Constants.filetosave=file_to_save;
        }
        catch (IOException e){
            // The exception message becomes the toast text in place of the success text.
            return e.getMessage();
        }


        return "Image Saved Successfully";

    }

    @Override
    public void onPostExecute(String s) {
        progress_dialog.dismiss();
        Toast.makeText(image_view.getContext(),s, Toast.LENGTH_SHORT).show();
        image_view.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file_to_save)));
        image_view.setDrawingCacheEnabled(false);
    }
}
