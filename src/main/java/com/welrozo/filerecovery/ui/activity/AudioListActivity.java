/*
 * Screen that lists recovered audio files from the app's audio restore folder in a vertical list,
 * newest first. The folder is resolved once in onCreate. The list, the adapter and the empty-state
 * switch are rebuilt on every onResume, so files added or removed while the screen was away show
 * up on return. When the folder is missing, unreadable or holds no matching file, the list is
 * hidden and the not-found layout is shown.
 */
package com.welrozo.filerecovery.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.filerecovery.Common;
import com.welrozo.filerecovery.R;
import com.welrozo.filerecovery.adapter.VoiceAdapter;
import com.welrozo.filerecovery.utilts.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class AudioListActivity extends AppCompatActivity {
    File path;
    private List<File> list;
    private RecyclerView recyclerView;
    private RelativeLayout not_found_layout;
    private VoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        not_found_layout = findViewById(R.id.not_found_layout);
        path = new File(Utils.getPathSave(this, getString(R.string.restore_folder_path_audio)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in onCreate keeps the list in step with the folder each
        // time the screen comes back to the front.
        getList();
    }

    private void getList() {
        list = new ArrayList<>();
        // listFiles returns null for a path that is not a readable directory; the list then stays
        // empty and the not-found layout appears.
        if (path != null && path.exists() && path.listFiles() != null) {
            File[] files = path.listFiles();
            // Files are sorted by modification time, most recent first, before filtering, so the
            // kept files stay in that order.
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
            for (File file : files) {
                // Keeps only files that are not hidden, are not directories and are accepted by
                // Common.isAudioFile; the contains check skips any file already added.
                if (!file.getName().startsWith(".") && !list.contains(file) && !file.isDirectory() && Common.isAudioFile(file.getPath())) {
                    list.add(file);
                }
            }
        }
        try {
            // Each pass builds a new adapter over the fresh list, which replaces the previous one.
            adapter = new VoiceAdapter(this, list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            checkAdapterSize();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows exactly one of the list or the not-found layout, chosen by the adapter's item count.
     * It reads the adapter field, so it runs only after getList has assigned it.
     */
    private void checkAdapterSize() {
        if (adapter.getItemCount() > 0) {
            not_found_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            not_found_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
