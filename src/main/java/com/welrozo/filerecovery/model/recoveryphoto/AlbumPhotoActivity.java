/*
 * Builds its screen in code: a RecyclerView whose inline adapter reads the static list
 * RecoverImageActivity.mAlbumPhoto directly for both the count and the rows. It therefore shows
 * whatever that list holds when the rows bind. Each row uses the platform's two-line item: text1
 * holds the folder's last name and text2 the photo count.
 */
package com.welrozo.filerecovery.model.recoveryphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.filerecovery.model.recoveryphoto.Model.AlbumPhoto;
import com.welrozo.filerecovery.ui.activity.RecoverImageActivity;

import java.io.File;

/**
 * Lists the albums of the last scan in their order: one row per folder, with its number of photos.
 */
public class AlbumPhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // For example, a folder /storage/Old/Sub holding one photo gives the rows Sub and
                // Photos: 1. Two folders with the same last name would show the same title.
                AlbumPhoto album = RecoverImageActivity.mAlbumPhoto.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(new File(album.getStr_folder()).getName());
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText("Photos: " + album.getListPhoto().size());
            }

            @Override
            public int getItemCount() {
                return RecoverImageActivity.mAlbumPhoto.size();
            }
        });
        setContentView(recyclerView);
    }
}
