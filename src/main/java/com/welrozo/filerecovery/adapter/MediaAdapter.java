/*
 * Binds each File in the list to an ImageView cell. Each file is decoded in two passes: first its
 * size only, then its pixels, sampled down so the longer side comes near CELL_PIXELS.
 */
package com.welrozo.filerecovery.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.filerecovery.R;

import java.io.File;
import java.util.List;

/**
 * Grid cells that show each image file, decoded scaled down.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int CELL_PIXELS = 300;
    private final Context mContext;
    private final List<File> mList;

    public MediaAdapter(Context context, List<File> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item_media root must be an ImageView, since that is the type bind casts it to.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_media, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = mList.get(position).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, a 1200x900 image gives 1200/300 = 4, so it decodes at 300x225. Under 300
        // px, or when the bounds pass failed and left -1, the max keeps 1, which means full size.
        // BitmapFactory rounds other values down to a power of two.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / CELL_PIXELS);
        options.inJustDecodeBounds = false;
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
