/*
 * Robolectric tests for the saved-work flow. PNGs are written into a "My Thumbnails" folder under
 * external storage, the launcher screen lists them in a grid, and tapping a tile opens
 * MyCardsSlider at that index, which can share the shown file. Save renders a view to a PNG in the
 * same folder. Every test builds its own folder contents and starts screens through start(), which
 * drains the paused main looper. Work that finishes on background threads is awaited with
 * idleUntil, and the Save tests first reset the static Constants.filetosave.
 */
package com.pritanor.maker.channel.art.videothumbnail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SavedWorkTest {

    /**
     * The app reads its grid and slider from this path, and Save writes to it.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "My Thumbnails");

    /**
     * Writes 1.png to count.png, creating the folder first so the streams can open. Image i is
     * 10*i pixels wide, so a count of 3 gives widths 10, 20 and 30, and a decoded width identifies
     * the file. PNG is lossless, so the quality argument of 0 has no effect.
     */
    private void saveImages(int count) throws Exception {
        folder.mkdirs();
        for (int i = 1; i <= count; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".png"))) {
                Bitmap.createBitmap(10 * i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, out);
            }
        }
    }

    // Results come from real background threads and are posted to the paused main looper.
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 25 ms pauses, about five seconds. Each round runs any
        // results posted to the main looper, and the final assert fails the test if the condition
        // never became true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Finds the launcher activity through the package manager, so the test never names that class.
     * The cast is unchecked because Class.forName returns Class<?>.
     */
    @SuppressWarnings("unchecked")
    private static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pritanor.maker.channel.art.videothumbnail");
        return start((Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
    }

    /**
     * Uses the same EXTRA_ITEM key that a grid tap puts on its intent.
     */
    private static MyCardsSlider openSlider(int item) {
        return start(MyCardsSlider.class, new Intent().putExtra("EXTRA_ITEM", item));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows runs the work it posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherShowsSavedImagesAndOpensOne() throws Exception {
        saveImages(2);
        Activity activity = launch();
        assertEquals("Saved Work", activity.getTitle().toString());
        GridView grid = activity.findViewById(R.id.base_grid_view);
        assertEquals(2, grid.getChildCount());
        ImageView tile = (ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        idleUntil(() -> tile.getDrawable() != null);

        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCardsSlider.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("EXTRA_ITEM", -1));
    }

    @Test
    public void missingFolderShowsTheirToasts() throws Exception {
        launch();
        assertEquals("Sorry No Data Saved Yet", ShadowToast.getTextOfLatestToast());
        openSlider(0);
        assertEquals("No item found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sliderOpensOnTheTappedImageAndSharesIt() throws Exception {
        saveImages(3);
        File shown = folder.listFiles()[1];
        MyCardsSlider slider = openSlider(1);
        ViewPager pager = slider.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        int width = BitmapFactory.decodeFile(shown.getPath()).getWidth();
        boolean onScreen = false;
        // The pager can keep neighbouring pages attached, so the current page is the child whose
        // left edge equals the scroll offset and whose bitmap has the expected width.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            BitmapDrawable image = (BitmapDrawable) ((ImageView) page).getDrawable();
            onScreen |= page.getLeft() == pager.getScrollX() && image.getBitmap().getWidth() == width;
        }
        assertTrue(onScreen);

        slider.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(slider).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The bytes read through the shared content Uri must match the file exactly.
        try (InputStream in = slider.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(shown.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void saveWritesTheViewAsPng() throws Exception {
        Constants.filetosave = null;
        View view = launch().findViewById(R.id.base_grid_view);
        new Save(view).execute();
        assertEquals("Saving........", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        idleUntil(() -> "Image Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        File saved = folder.listFiles()[0];
        assertEquals(saved, Constants.filetosave);
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        // The first broadcast must name the saved file's file Uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void saveShowsTheWriteError() throws Exception {
        Constants.filetosave = null;
        View view = launch().findViewById(R.id.base_grid_view);
        // A plain file now sits at the folder path, so the write fails. The toast then ends with
        // the I/O error's "(Not a directory)" text, and filetosave must stay null.
        assertTrue(folder.createNewFile());
        new Save(view).execute();
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("(Not a directory)"));
        assertNull(Constants.filetosave);
    }
}
