/*
 * Binds each LiveTvChannel to a card showing its name and a Picasso thumbnail, with a placeholder
 * until the image loads. A tap passes control to AdManager's interstitial step with the shared
 * AdManager.innerClickCount. The intent carrying the channel's live TV id is built only inside
 * that step's completion callback, so nothing opens until the step reports done.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.home.model.LiveTvChannel;
import com.gardevel.adsdk.AdManager;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The channels of one live TV category, in a horizontal row. A tap opens DetailsActivity with
 * vType "tv" once the interstitial step completes.
 */
public class LiveTvChannelAdapter extends RecyclerView.Adapter<LiveTvChannelAdapter.ChannelViewHolder> {

    private Activity activity;
    /**
     * The adapter holds this list, so a caller that changes it must notify the adapter.
     */
    private List<LiveTvChannel> channels;

    public LiveTvChannelAdapter(Activity activity, List<LiveTvChannel> channels) {
        this.activity = activity;
        this.channels = channels;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(activity).inflate(R.layout.card_live_tv, parent, false));
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        // This is final so the click and completion callbacks capture this row's channel, even
        // after the holder is rebound to another row.
        final LiveTvChannel channel = channels.get(position);
        holder.name.setText(channel.getTvName());
        Picasso.get().load(channel.getThumbnailUrl()).placeholder(R.drawable.poster_placeholder).into(holder.image);
        // The listener is set again on every bind, replacing the one from the row the recycled
        // holder showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(activity, DetailsActivity.class);
                        intent.putExtra("vType", "tv");
                        intent.putExtra("id", channel.getLiveTvId());
                        activity.startActivity(intent);
                    }
                }, "", AdManager.innerClickCount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Holds the three views from card_live_tv, looked up once per holder and reused on each bind.
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        View container;

        ChannelViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            container = view.findViewById(R.id.lyt_parent);
        }
    }
}
