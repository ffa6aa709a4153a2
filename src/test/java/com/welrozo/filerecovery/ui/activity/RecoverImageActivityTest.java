/*
 * Drives RecoverImageActivity's scan on a temporary storage root. Each test presses
 * start_scanning, reads the task from mScanAsyncTask, then polls until it ends. One test traces
 * which files count and how albums are ordered, one checks the no-file screen, and one walks
 * through back and stop during a running scan.
 */
package com.welrozo.filerecovery.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.filerecovery.R;
import com.welrozo.filerecovery.model.recoveryphoto.AlbumPhotoActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RecoverImageActivityTest {
    /**
     * A fresh folder for each test, which setUp makes the external storage root.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private RecoverImageActivity activity;

    /** Writes a PNG of random pixels: about 3 bytes a pixel, so side 100 gives some 30000 bytes. */
    static File png(File file, int side) throws IOException {
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Seeded with the side, so the same side gives the same picture on every run.
        Random random = new Random(side);
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        // Makes the parent folders so nested names such as Old/Sub/d.png can be written.
        file.getParentFile().mkdirs();
        // This always writes PNG bytes, whatever the extension; b.jpg below is a PNG too.
        ImageIO.write(image, "png", file);
        return file;
    }

    @Before
    public void setUp() {
        // This must come before the activity is built so that the scan walks this folder.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        activity = Robolectric.buildActivity(RecoverImageActivity.class).setup().get();
    }

    private AsyncTask<?, ?, ?> startScan() {
        activity.findViewById(R.id.start_scanning).performClick();
        // The click creates the task, so the field must be read after it.
        return activity.mScanAsyncTask;
    }

    /** Lets the scan run to its end and the main looper run what it posts. */
    private static void finish(AsyncTask<?, ?, ?> task) throws InterruptedException {
        // At most 400 rounds of 50 ms, about 20 s. Idling each round runs whatever the task posts
        // to the main thread.
        for (int i = 0; i < 400 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
    }

    @Test
    public void scanGroupsPicturesByFolderNewestFirstAndOpensTheAlbumList() throws Exception {
        File root = storage.getRoot();
        png(new File(root, "Old/a.png"), 100);
        png(new File(root, "Old/Sub/d.png"), 100);
        png(new File(root, "Old/b.jpg"), 100);
        // Side 10 gives about 300 bytes. The expected count of 2 for Old leaves this file out
        // while counting b.jpg.
        png(new File(root, "Old/tiny.png"), 10);
        png(new File(root, "New/c.png"), 100);
        // 60000 zero bytes under a .jpg name. New expects Photos: 1, so this file is not counted.
        Files.write(new File(root, "New/notes.jpg").toPath(), new byte[60000]);
        // The restore folder gives no row: only three rows are expected.
        png(new File(root, "RestoredPhotos/restored.png"), 100);
        // The times are set last, because writing the files changes their folders' times. Sub gets
        // its own row, so albums go by the direct parent folder.
        new File(root, "Old/Sub").setLastModified(1_500_000L);
        new File(root, "Old").setLastModified(1_000_000L);
        // The expected order follows these times: New at 2,000,000, then Sub at 1,500,000, then
        // Old at 1,000,000.
        new File(root, "New").setLastModified(2_000_000L);

        finish(startScan());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumPhotoActivity.class.getName(), next.getComponent().getClassName());
        AlbumPhotoActivity albums = Robolectric.buildActivity(AlbumPhotoActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) ((ViewGroup) albums.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getChildCount());
        String[] rows = {"New", "Photos: 1", "Sub", "Photos: 1", "Old", "Photos: 2"};
        for (int i = 0; i < rows.length; i++) {
            // i/2 picks the row and i%2 picks the line; for example, i = 3 gives row 1, text2,
            // which is Photos: 1.
            View row = list.getChildAt(i / 2);
            TextView text = row.findViewById(i % 2 == 0 ? android.R.id.text1 : android.R.id.text2);
            assertEquals(rows[i], text.getText().toString());
        }
    }

    @Test
    public void scanWithoutPicturesOpensTheNoFileScreen() throws Exception {
        // A 60000-byte file that is not a picture is all the storage holds.
        Files.write(storage.newFile("notes.txt").toPath(), new byte[60000]);

        finish(startScan());

        assertEquals(NoFileActiviy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void duringAScanBackWaitsNoKeepsItAndYesStopsIt() throws Exception {
        // One picture, so the scan has work to do and is still running at the checks below.
        png(new File(storage.getRoot(), "Pictures/a.png"), 100);
        AsyncTask<?, ?, ?> task = startScan();

        // Back during a scan only shows the scan_wait toast and keeps the screen open.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.scan_wait), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.stop_scan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Answering no closes the dialog and leaves the task running.
        assertEquals(AsyncTask.Status.RUNNING, task.getStatus());

        activity.findViewById(R.id.stop_scan).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Answering yes cancels the task, clears the albums and swaps the buttons back.
        assertTrue(task.isCancelled());
        assertTrue(RecoverImageActivity.mAlbumPhoto.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_scanning).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.stop_scan).getVisibility());

        // Waits for the cancelled task to end, then checks that it started no screen and left no
        // albums behind.
        finish(task);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(RecoverImageActivity.mAlbumPhoto.isEmpty());
    }
}
