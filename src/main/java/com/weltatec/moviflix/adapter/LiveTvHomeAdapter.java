/*
 * Binds LiveTvChannel entries to home screen cards that show a name and a Picasso-loaded
 * thumbnail. The tap handler is set once per holder in its constructor and looks up the channel
 * through getAdapterPosition at tap time, so it reads the channels list as it stands at that
 * moment. A tap opens DetailsActivity with vType "tv" and the channel's live TV id. Animation uses
 * the shared pattern, where a scroll listener clears animateEnabled and animateItem passes -1
 * afterwards.
 */
package com.weltatec.moviflix.adapter;

import android.content.Context;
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
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveTvHomeAdapter extends RecyclerView.Adapter<LiveTvHomeAdapter.LiveTvHomeViewHolder> {

    private List<LiveTvChannel> channels;
    private Context context;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateEnabled = true;
    private int animationStyle = 2;

    public LiveTvHomeAdapter(Context context, List<LiveTvChannel> channels) {
        this.context = context;
        this.channels = channels;
    }

    // Animates each position once; after the first scroll -1 is passed instead of the position.
    private void animateItem(View v_1, int position) {
        // Positions already animated are skipped, so scrolling back does not replay them; once 0
        // to 4 are bound, binding 2 again does nothing.
        if (position > lastAnimatedPosition) {
            int anim = animateEnabled
                    ? position
                    : -1;
            com.weltatec.moviflix.utils.AnimationUtils.animate(v_1, anim, animationStyle);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(LiveTvHomeViewHolder holder, final int position) {
        final LiveTvChannel channel = channels.get(position);
        // A null channel shows an empty card, not the recycled holder's old name and image, and
        // is still animated.
        if (channel != null) {
            holder.name.setText(channel.getTvName());
            Picasso.get()
                    .load(channel.getThumbnailUrl())
                    .into(holder.poster);
        } else {
            holder.name.setText(null);
            // Cancelling first stops an earlier pending load from landing in the now empty poster.
            Picasso.get().cancelRequest(holder.poster);
            holder.poster.setImageDrawable(null);
        }
        animateItem(holder.itemView, position);
    }

    @Override
    public LiveTvHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_live_tv_home, parent, false);
        return new LiveTvHomeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only ever sets animateEnabled to false; nothing sets it back.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class LiveTvHomeViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView name;
        public View container;

        public LiveTvHomeViewHolder(View view) {
            super(view);

            poster = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            container = view.findViewById(R.id.lyt_parent);

            // Reading the position at tap time means the handler needs no rebinding and follows
            // inserts or removals that shift items.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is NO_POSITION (-1) while an update is pending; then, as
                    // for a null channel, there is nothing to open.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || channels.get(position) == null) return;
                    Intent intent =
                            new Intent(context, DetailsActivity.class);
                    intent.putExtra("vType", "tv");
                    // The list is read again here instead of through a local, so it must not
                    // change between the check above and this read.
                    intent.putExtra("id", channels.get(position).getLiveTvId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
