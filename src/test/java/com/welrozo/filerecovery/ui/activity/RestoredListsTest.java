/*
 * Checks the three restored-file screens against a temporary storage root. Photo and Video list
 * pictures from RestoredPhotos, and Audio lists RestoredAudio, each newest first. An empty or
 * missing folder shows not_found_layout instead of the list. The last test checks Common's
 * extension rules directly.
 */
package com.welrozo.filerecovery.ui.activity;

import static com.welrozo.filerecovery.ui.activity.RecoverImageActivityTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.filerecovery.Common;
import com.welrozo.filerecovery.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RestoredListsTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
    }

    /**
     * Exactly one of recycler_view and not_found_layout must be visible, and listed says which
     * one.
     */
    private static RecyclerView show(Class<? extends Activity> screen, boolean listed) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(listed, list.getVisibility() == View.VISIBLE);
        assertEquals(!listed, activity.findViewById(R.id.not_found_layout).getVisibility() == View.VISIBLE);
        return list;
    }

    /** Newest first; hidden files, folders and other types are left out. */
    private File restoreFolder(String name, String newest, String older, String otherType) throws Exception {
        File folder = storage.newFolder(name);
        File first = png(new File(folder, newest), 40);
        File second = png(new File(folder, older), 30);
        // The older file's time is set a minute back, since both files are written within moments
        // and their times could tie.
        second.setLastModified(first.lastModified() - 60_000);
        // A dot-file of the same type, which the lists must leave out.
        png(new File(folder, "." + newest), 20);
        // A folder named with the image extension, for example folder.PNG, which the lists must
        // leave out even though its name matches.
        new File(folder, "folder" + newest.substring(newest.lastIndexOf('.'))).mkdir();
        Files.write(new File(folder, otherType).toPath(), new byte[10]);
        return folder;
    }

    @Test
    public void photoAndVideoScreensShowRestoredPicturesNewestFirst() throws Exception {
        // The upper-case .PNG checks that case is ignored.
        restoreFolder("RestoredPhotos", "new.PNG", "old.jpg", "song.mp3");
        for (Class<? extends Activity> screen : Arrays.asList(PhotoActivity.class, VideoListActivity.class)) {
            RecyclerView list = show(screen, true);
            assertEquals(2, list.getChildCount());
            for (int i = 0; i < 2; i++) {
                BitmapDrawable picture = (BitmapDrawable) ((ImageView) list.getChildAt(i)).getDrawable();
                // Widths of 40 then 30 show that the newest file comes first and the older file
                // second.
                assertEquals(40 - 10 * i, picture.getBitmap().getWidth());
            }
        }
    }

    @Test
    public void audioScreenShowsRestoredAudioNewestFirst() throws Exception {
        // RestoredAudio, with old.WAV checking case and a png as the other type.
        restoreFolder("RestoredAudio", "new.mp3", "old.WAV", "photo.png");
        RecyclerView list = show(AudioListActivity.class, true);
        assertEquals(2, list.getChildCount());
        assertEquals("new.mp3", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("old.WAV", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void emptyOrMissingRestoreFolderShowsNotFound() throws Exception {
        // RestoredPhotos exists but is empty, and RestoredAudio is not made at all.
        storage.newFolder("RestoredPhotos");
        for (Class<? extends Activity> screen : Arrays.asList(PhotoActivity.class, VideoListActivity.class, AudioListActivity.class)) {
            show(screen, false);
        }
    }

    @Test
    public void typesGoByExtensionIgnoringCase() {
        assertTrue(Common.isImageFile("/a/B.JpEg"));
        assertTrue(Common.isAudioFile("/a/b.FLAC"));
        // The extension comes from the last name only, and b has none.
        assertFalse(Common.isImageFile("/a.png/b"));
        assertFalse(Common.isAudioFile("/a/b.png"));
        assertFalse(Common.isImageFile("/a/b.mp3"));
    }
}
