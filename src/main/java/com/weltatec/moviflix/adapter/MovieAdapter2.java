/*
 * Lists videos as card_live_tv_home rows and, after an interstitial ad and MovieAdCallback's
 * access checks, opens DetailsActivity for the tapped item. Each bind attaches a new
 * MovieClickListener holding this adapter and the item; that listener shows the ad, and its
 * callback calls openDetails. A row animates when its position is higher than any bound before,
 * and a scroll-state change makes later animations use id -1.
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
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.utils.AnimationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter2 extends RecyclerView.Adapter<MovieAdapter2.MovieViewHolder>{
    private List<VideoItem> movies = new ArrayList<>();
    private int lastPosition = -1;
    private boolean animate = true;
    /**
     * Passed straight to AnimationUtils.animate as its mode, along with the position.
     */
    private int animDuration = 2;
    /**
     * Package-private so MovieClickListener and MovieAdCallback can use it for ads and for
     * starting activities.
     */
    Activity activity;
    /**
     * Compared with DetailsActivity.CALLER_TAG in openDetails by calling equals on it, so it must
     * not be null.
     */
    private String contentType;
    public class MovieViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public View container;
        public MovieViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.name);
            container = itemView.findViewById(R.id.lyt_parent);
        }
    }

    public MovieAdapter2(Activity activity, List<VideoItem> items, String contentType){
        this.movies = items;
        this.activity = activity;
        this.contentType = contentType;
    }

    /**
     * The item's type goes out as "vType" and its title as "id". When contentType equals
     * DetailsActivity.CALLER_TAG, the host activity is cast to DetailsActivity to pass its cast
     * session on, so that tag only works when this adapter's activity is a DetailsActivity.
     */
    final void openDetails(VideoItem item){
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("vType", item.getType());
        intent.putExtra("id", item.getTitle());
        if(contentType.equals(DetailsActivity.CALLER_TAG)){
            intent.putExtra("castSession", ((DetailsActivity)activity).getCastSession());
        }
        // With CLEAR_TOP, if a DetailsActivity is already in the task, the activities above it are
        // closed instead of another details screen being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Example: binding 0, 1, 2 animates them with ids 0, 1, 2; scrolling back to 1 animates
     * nothing, because 1 is not above lastPosition 2.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            int animId;
            if (animate) animId = position;
            else animId = -1;
            AnimationUtils.animate(view, animId, animDuration);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        VideoItem item = movies.get(position);
        holder.title.setText(item.getDescription());
        Picasso.get().load(item.getVideoId()).into(holder.image);
        holder.container.setOnClickListener(new MovieClickListener(this, item));
        animateItem(holder.itemView, position);
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_live_tv_home, parent, false);
        return new MovieViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animate = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }
}
