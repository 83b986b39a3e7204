package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.home.model.LiveTvChannel;

import java.util.List;

// placeholder: [browse]
public class LiveTvChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LiveTvChannel> channels;

    public LiveTvChannelAdapter(Activity activity, List<LiveTvChannel> channels) {
        this.channels = channels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
