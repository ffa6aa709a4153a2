/*
 * Screen that scans device storage for picture files and groups them into albums, one per folder
 * that directly holds matches. Start runs a ScanAsyncTask whose background walk fills the static
 * mAlbumPhoto list, which is shared across threads and guarded by locking on the list itself. When
 * the walk ends without cancellation the screen resets, then either opens the no-file screen or
 * shows an interstitial ad and opens the album screen once the ad closes. Stop only opens a
 * confirmation dialog, whose yes button cancels the task and clears results; back is refused while
 * a scan runs.
 */
package com.welrozo.filerecovery.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.EnvironmentCompat;

import com.skyfishjy.library.RippleBackground;
import com.welrozo.filerecovery.LoadIntrestialAd;
import com.welrozo.filerecovery.R;
import com.welrozo.filerecovery.model.recoveryphoto.AlbumPhotoActivity;
import com.welrozo.filerecovery.model.recoveryphoto.Model.AlbumPhoto;
import com.welrozo.filerecovery.model.recoveryphoto.Model.PhotoModel;
import com.welrozo.filerecovery.utilts.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RecoverImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so the results outlive this activity; the background task adds to it while the UI
     * thread clears it, so every change is made while holding its lock.
     */
    public static ArrayList<AlbumPhoto> mAlbumPhoto = new ArrayList<>();
    Button startScan;
    Button stopScan;
    TextView tvNumber;
    /**
     * Null before the first scan and after a confirmed stop; otherwise holds the latest task,
     * which may already be finished.
     */
    ScanAsyncTask mScanAsyncTask;
    private ImageView centerImage;
    private RippleBackground rippleBackground;
    private Dialog scanDialog;
    TextView pleaseWait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_video);
        // The confirmation dialog is built once here and reused for every stop request.
        scanDialog();
        rippleBackground = findViewById(R.id.content);
        // Starts in the idle state with no ripple; the start button turns it on.
        rippleBackground.stopRippleAnimation();
        this.tvNumber = findViewById(R.id.tvNumber);
        this.pleaseWait = findViewById(R.id.please_wait);
        this.centerImage = findViewById(R.id.centerImage);
        this.startScan = findViewById(R.id.start_scanning);
        this.stopScan = findViewById(R.id.stop_scan);
        this.startScan.setOnClickListener(this);
        this.stopScan.setOnClickListener(this);
    }

    /**
     * Builds the stop confirmation dialog; its yes and no buttons are routed to this activity's
     * onClick together with the two screen buttons.
     */
    private void scanDialog() {
        scanDialog = new Dialog(RecoverImageActivity.this, R.style.Theme_Dialog);
        scanDialog.setContentView(R.layout.scan_layout);
        scanDialog.findViewById(R.id.yes).setOnClickListener(this);
        scanDialog.findViewById(R.id.no).setOnClickListener(this);
    }

    /**
     * Single click handler for the start and stop buttons on the screen and for the yes and no
     * buttons in the dialog, told apart by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_scanning:
                centerImage.setVisibility(View.VISIBLE);
                startScan.setVisibility(View.INVISIBLE);
                stopScan.setVisibility(View.VISIBLE);
                this.rippleBackground.startRippleAnimation();
                // Type 0 is the only type for which the task walks storage and opens a result
                // screen.
                scanType(0);
                break;
            case R.id.stop_scan:
                // Stopping needs confirmation, so this only shows the dialog and the scan keeps
                // running.
                this.scanDialog.show();
                break;
            // cancel(true) interrupts the task and stops its walk, and AsyncTask then skips
            // onPostExecute, so no result screen opens; the UI is reset here instead.
            case R.id.yes:
                hideButtons();
                this.scanDialog.dismiss();
                this.rippleBackground.stopRippleAnimation();
                this.mScanAsyncTask.cancel(true);
                this.mScanAsyncTask = null;
                // Results gathered so far are dropped under the list's lock, matching the task's
                // own locked adds.
                synchronized (mAlbumPhoto) {
                    mAlbumPhoto.clear();
                }
                break;
            case R.id.no:
                // Declining only closes the dialog; the scan carries on.
                scanDialog.dismiss();
        }
    }

    /**
     * Returns the screen to its idle state: start visible, stop, counter, wait text and center
     * image hidden, ripple stopped.
     */
    private void hideButtons() {
        this.startScan.setVisibility(View.VISIBLE);
        this.stopScan.setVisibility(View.INVISIBLE);
        this.centerImage.setVisibility(View.INVISIBLE);
        this.tvNumber.setVisibility(View.INVISIBLE);
        this.pleaseWait.setVisibility(View.INVISIBLE);
        this.rippleBackground.stopRippleAnimation();
    }

    /**
     * A scan that has FINISHED counts as not running, so a new task replaces it. Earlier albums
     * are cleared first so results from two scans never mix.
     */
    public void scanType(int type) {
        // Only one scan runs at a time; while one is RUNNING a toast is shown instead.
        if (this.mScanAsyncTask == null || this.mScanAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            this.pleaseWait.setVisibility(View.VISIBLE);
            synchronized (mAlbumPhoto) {
                mAlbumPhoto.clear();
            }
            this.tvNumber.setVisibility(View.VISIBLE);
            this.tvNumber.setText(this.getString(R.string.analyzing));
            this.mScanAsyncTask = new ScanAsyncTask(type);
            this.mScanAsyncTask.execute();
            return;
        }
        Toast.makeText(this, this.getString(R.string.scan_wait), Toast.LENGTH_LONG).show();
    }

    /**
     * Back closes the screen only when no scan is running; during a scan it shows the same wait
     * message as a second start.
     */
    @Override
    public void onBackPressed() {
        if (this.mScanAsyncTask == null || this.mScanAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            this.finish();
            return;
        }
        Toast.makeText(this, this.getString(R.string.scan_wait), Toast.LENGTH_LONG).show();
    }

    /**
     * Background scan on AsyncTask: doInBackground walks storage and builds albums,
     * onProgressUpdate shows the running file count, and onPostExecute resets the screen and picks
     * the next screen.
     */
    public class ScanAsyncTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Running count of accepted files, published after each one.
         */
        int number;
        int typeScan;
        /**
         * Working list for the folder currently being walked; it is swapped out while a subfolder
         * is walked and restored afterwards.
         */
        ArrayList<PhotoModel> listPhoto = new ArrayList<PhotoModel>();

        public ScanAsyncTask(int type) {
            this.typeScan = type;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Starts the counter at zero so a new task's count does not continue from an earlier
            // value.
            this.number = 0;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            RecoverImageActivity.this.tvNumber.setText("");
            RecoverImageActivity.this.hideButtons();
            // Any other scan type only resets the screen and opens nothing.
            if (this.typeScan == 0) {
                if (RecoverImageActivity.mAlbumPhoto.size() == 0) {
                    Intent intent = new Intent(getApplicationContext(), NoFileActiviy.class);
                    RecoverImageActivity.this.startActivity(intent);
                } else {
                    // The album screen is opened from the ad's close callback, so it appears only
                    // after the interstitial is dismissed.
                    LoadIntrestialAd.Builder.build(R.string.admob_interstitial_ad, RecoverImageActivity.this).showAds(new LoadIntrestialAd() {
                        @Override
                        public void onAdClose() {
                            Intent intent = new Intent(getApplicationContext(), AlbumPhotoActivity.class);
                            RecoverImageActivity.this.startActivity(intent);
                        }
                    });

                }
            }
        }

        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the latest count, so with 12 accepted files the label reads "Files:
            // 12".
            RecoverImageActivity.this.tvNumber.setText("Files: " + values[0]);
        }

        /**
         * Pauses 2 s, walks removable storage roots and then primary external storage, sorts the
         * albums newest first and pauses 3 s more. Any exception during the walk ends it silently,
         * but albums already added are kept. A cancel(true) interrupt during a pause is only
         * logged, and the walk still stops through its isCancelled checks.
         */
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (this.typeScan == 0) {
                try {
                    this.getSdCardImage();
                    File[] rootFiles = Utils.getFileList(absolutePath);
                    // Primary storage is walked after the removable roots; the album check below
                    // keeps the restore folder's own pictures out of the results.
                    this.checkFileOfDirectoryImage(absolutePath, rootFiles);
                } catch (Exception exception) {
                }
                synchronized (RecoverImageActivity.mAlbumPhoto) {
                    Collections.sort(RecoverImageActivity.mAlbumPhoto, new Comparator<AlbumPhoto>() {

                        @Override
                        public int compare(AlbumPhoto lhs, AlbumPhoto rhs) {
                            // Comparing rhs to lhs orders descending, so an album with time 200
                            // comes before one with time 100.
                            return Long.valueOf(rhs.getLastModified()).compareTo(lhs.getLastModified());
                        }
                    });
                }
            }
            try {
                Thread.sleep(3000);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
            return null;
        }

        /**
         * Depth-first walk of one folder. Each subfolder is handled recursively with its own list.
         * Files directly in this folder are kept when they decode as images and pass a size
         * threshold. At the end, at most one album for this folder is added to mAlbumPhoto. The
         * loop stops early once the task is cancelled.
         */
        public void checkFileOfDirectoryImage(String folderPath, File[] files) {
            for (int i = 0; i < files.length && !this.isCancelled(); ++i) {
                if (files[i].isDirectory()) {
                    String subPath = files[i].getPath();
                    File[] subFiles = Utils.getFileList(files[i].getPath());
                    // Unreadable or empty subfolders are skipped without recursion.
                    if (subPath == null || subFiles == null || subFiles.length <= 0) continue;
                    // The subfolder gets a list of its own, so this folder's pictures stay here.
                    ArrayList<PhotoModel> folderPhotos = this.listPhoto;
                    this.listPhoto = new ArrayList<PhotoModel>();
                    this.checkFileOfDirectoryImage(subPath, subFiles);
                    this.listPhoto = folderPhotos;
                    continue;
                }
                // decode only the bounds to tell whether the file is an image
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(files[i].getPath(), options);
                // A width or height of -1 means the decoder could not read the file as an image,
                // so it is skipped.
                if (options.outWidth == -1 || options.outHeight == -1) continue;
                // These suffix checks are case sensitive, so a name ending in ".JPG" falls through
                // to the stricter 50000-byte branch below.
                if (files[i].getPath().endsWith(".jpg") || files[i].getPath().endsWith(".jpeg") || files[i].getPath().endsWith(".png") || files[i].getPath().endsWith(".gif")) {
                    File file = new File(files[i].getPath());
                    // The length goes through a String into an int; a length above
                    // Integer.MAX_VALUE makes parseInt throw, which ends the walk in
                    // doInBackground's catch.
                    int size = Integer.parseInt(String.valueOf(file.length()));
                    // Named image files need more than 10000 bytes: an 8000-byte .png is skipped
                    // and a 12000-byte one is kept.
                    if (size > 10000) {
                        this.listPhoto.add(new PhotoModel(files[i].getPath(), file.lastModified(), size));
                        this.publishProgress(++this.number);
                    }
                    continue;
                }
                File file = new File(files[i].getPath());
                int size = Integer.parseInt(String.valueOf(file.length()));
                // Other decodable files need more than 50000 bytes, so a 40000-byte file without
                // an image suffix is skipped.
                if (size <= 50000) continue;
                this.listPhoto.add(new PhotoModel(files[i].getPath(), file.lastModified(), size));
                this.publishProgress(++this.number);
            }
            // An album is made only for a folder with matches whose path does not contain the
            // photo restore path, so the restore folder and anything below it never show up as
            // albums.
            if (this.listPhoto.size() != 0 && !folderPath.contains(Utils.getPathSave(RecoverImageActivity.this, RecoverImageActivity.this.getString(R.string.restore_folder_path_photo)))) {
                AlbumPhoto albumPhoto = new AlbumPhoto();
                albumPhoto.setStr_folder(folderPath);
                albumPhoto.setLastModified(new File(folderPath).lastModified());
                // The photos inside an album are ordered newest first, the same way the albums
                // themselves are.
                Collections.sort(this.listPhoto, new Comparator<PhotoModel>() {

                    @Override
                    public int compare(PhotoModel lhs, PhotoModel rhs) {
                        return Long.valueOf(rhs.getLastModified()).compareTo(lhs.getLastModified());
                    }
                });
                // A copy is stored because the working list is cleared just below.
                albumPhoto.setListPhoto((ArrayList) this.listPhoto.clone());
                synchronized (RecoverImageActivity.mAlbumPhoto) {
                    // The cancel check happens inside the lock, so an album finishing after a
                    // confirmed stop is not added back to the list that was just cleared.
                    if (!this.isCancelled()) RecoverImageActivity.mAlbumPhoto.add(albumPhoto);
                }
            }
            // Leaves the working list empty for the next folder at this level; after a recursive
            // call, the caller puts back its own list.
            this.listPhoto.clear();
        }

        /**
         * Walks every root reported by getExternalStorageDirectories that exists and can be
         * listed, each as a top-level folder.
         */
        public void getSdCardImage() {
            String[] directories = this.getExternalStorageDirectories();
            if (directories != null && directories.length > 0) {
                int count = directories.length;
                int index = 0;
                while (index < count) {
                    String directory = directories[index];
                    File file = new File(directory);
                    File[] rootFiles = file.listFiles();
                    if (file.exists() && rootFiles != null) {
                        this.checkFileOfDirectoryImage(directory, rootFiles);
                    }
                    ++index;
                }
            }
        }

        /**
         * Lists storage roots. On KitKat and later, each app-specific external files dir is cut at
         * "/Android" to get its volume root, for example "/storage/sdcard1/Android/data/x/files"
         * becomes "/storage/sdcard1". If that gives nothing, the roots are read from the mount
         * output. Returns an empty array when neither source gives a root.
         */
        public String[] getExternalStorageDirectories() {
            ArrayList<String> storageRoots = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] filesDirs = RecoverImageActivity.this.getExternalFilesDirs(null);
                if (filesDirs != null && filesDirs.length > 0) {
                    for (File file : filesDirs) {
                        String[] parts;
                        if (file == null || (parts = file.getPath().split("/Android")) == null || parts.length <= 0)
                            continue;
                        String storageRoot = parts[0];
                        // On Lollipop and later a root is kept only if removable, so a
                        // non-removable primary volume is dropped here and reached only by the
                        // later walk of the primary storage path; on KitKat a root needs the
                        // mounted state.
                        boolean usable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Environment.isExternalStorageRemovable(file) : Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
                        if (!usable) continue;
                        storageRoots.add(storageRoot);
                    }
                }
            }
            // fall back to parsing the mount table
            if (storageRoots.isEmpty()) {
                InputStream inputStream = null;
                String output = "";
                try {
                    // Runs the shell pipeline and waits for it to exit before reading; error
                    // output is merged into the same stream.
                    Process process = new ProcessBuilder().command("sh", "-c", "mount | grep /dev/block/vold").redirectErrorStream(true).start();
                    process.waitFor();
                    inputStream = process.getInputStream();
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        // Each chunk read is decoded with the default charset and appended to the
                        // text gathered so far.
                        output = output + new String(buffer, 0, read);
                    }
                    inputStream.close();
                } catch (Exception exception) {
                    // On any failure the stream is closed quietly and whatever text was read so
                    // far is still used, which may be none.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                if (!output.trim().isEmpty()) {
                    String[] lines = output.split("\n");
                    if (lines.length > 0) {
                        for (String line : lines) {
                            // Each line contributes its third space-separated field, so a line "a
                            // b c d" adds "c".
                            storageRoots.add(line.split(" ")[2]);
                        }
                    }
                }
            }
            // Copies the collected roots, in the order found, into an array.
            String[] result = new String[storageRoots.size()];
            for (int i = 0; i < storageRoots.size(); ++i) {
                result[i] = storageRoots.get(i);
            }
            return result;
        }
    }

}
