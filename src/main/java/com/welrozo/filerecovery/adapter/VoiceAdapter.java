/*
 * Binds each File in the list to a row whose root view is a TextView showing the file's name, not
 * its path. Nothing is read from the file itself.
 */
package com.welrozo.filerecovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrozo.filerecovery.R;

import java.io.File;
import java.util.List;

/**
 * List rows that show each audio file's name.
 */
public class VoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<File> mList;

    public VoiceAdapter(Context context, List<File> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. item_voice
        // must inflate to a TextView for the cast at bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_voice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
