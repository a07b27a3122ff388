/*
 * Tests pictures on the form. A gallery pick and a camera capture are answered through
 * Robolectric's activity results, the form previews the picture, and saving uploads it so the
 * stored scan ends with images/ plus the record key. The list rows and the reopened form then load
 * that URL through Glide, and a row whose scan is "null" loads a default picture. Native graphics
 * mode makes the Bitmap encoding and decoding real.
 */
package app.obretro.psda.samsul.arsippsda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    @Before
    public void setUp() {
        Records.clear();
    }

    /**
     * A 40 by 30 red JPEG; mkdirs is needed because the target folder, such as the camera's output
     * path, may not exist yet.
     */
    private static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static AddActivity open(Activity from) {
        AddActivity form = Robolectric.buildActivity(AddActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        Records.idle();
        return form;
    }

    private static AddActivity editFirstTuRow() {
        MainActivity main = Records.mainOnTab(1);
        Records.list(main, R.id.rvNoteList2).getChildAt(0).performClick();
        return open(main);
    }

    /** Waits for Glide, which decodes on its own threads and delivers on the main thread. */
    private static void awaitPicture(ImageView view) throws Exception {
        // Polls for up to 200 times 25 ms, that is 5 seconds.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(25);
            Records.idle();
        }
        assertNotNull(view.getDrawable());
    }

    /**
     * Reads the model field of the object Glide left in the view's tag, which is what that view
     * was asked to load.
     */
    private static Object glideModel(ImageView view) throws Exception {
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    @Test
    public void pickedPictureIsUploadedThenShownInTheRowAndTheForm() throws Exception {
        Records.put("tu", "s1", "K1", "scan", "null");
        AddActivity form = editFirstTuRow();
        form.findViewById(R.id.btnChoose).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File picture = new File(form.getCacheDir(), "picked.jpg");
        writePicture(picture);
        // The picker's answer carries the file's URI as its data.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNotNull(((ImageView) form.findViewById(R.id.imageView)).getDrawable());

        form.findViewById(R.id.btAdd).performClick();
        Records.idle();
        // The progress dialog's last message after the upload.
        assertEquals("Uploaded 100%", shadowOf((ProgressDialog) ShadowProgressDialog.getLatestDialog()).getMessage());
        String scan = Records.get("tu/s1").getScan();
        // The picture is stored under the record's key s1.
        assertTrue(scan, scan.endsWith("images/s1"));

        // A second record with no picture, to check the default one.
        Records.put("tu", "s2", "K2", "tanpa scan", "null");
        MainActivity main = Records.mainOnTab(1);
        RecyclerView list = Records.list(main, R.id.rvNoteList2);
        ImageView row = (ImageView) list.getChildAt(0).findViewById(R.id.imgView);
        awaitPicture(row);
        assertEquals(Uri.parse(scan), glideModel(row));
        ImageView defaultRow = (ImageView) list.getChildAt(1).findViewById(R.id.imgView);
        // The default picture, shown here in URL-encoded form.
        assertTrue(String.valueOf(glideModel(defaultRow)).contains("images%2F12.jpg"));

        list.getChildAt(0).performClick();
        // Reopening the form loads the stored picture into its preview.
        awaitPicture((ImageView) open(main).findViewById(R.id.imageView));
    }

    @Test
    public void cameraPictureIsUploadedWithTheNewRecord() throws Exception {
        MainActivity main = Records.mainOnTab(3);
        main.findViewById(R.id.fab).performClick();
        AddActivity form = open(main);
        ((TextInputLayout) form.findViewById(R.id.noEntry)).getEditText().setText("E-7");
        form.findViewById(R.id.btnPhoto).performClick();
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes to the URI in EXTRA_OUTPUT, so the picture is written there and the
        // result is returned with no data.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePicture(new File(output.getPath()));
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        assertNotNull(((ImageView) form.findViewById(R.id.imageView)).getDrawable());

        form.findViewById(R.id.btAdd).performClick();
        Records.idle();
        // The new record's key comes from AddActivity.IDDOCUMENT, and the picture is stored under
        // that same key.
        String scan = Records.get("dalguna/" + AddActivity.IDDOCUMENT).getScan();
        assertTrue(scan, scan.endsWith("images/" + AddActivity.IDDOCUMENT));
        assertTrue(form.isFinishing());
    }
}
