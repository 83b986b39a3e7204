/*
 * Each position's view type depends on whether its entry is null, and both onCreateViewHolder and
 * onBindViewHolder branch on that same test. Ad slots are plain RelativeLayouts made in code. Each
 * bind clears the slot and asks AdManager to load a native ad with the first entries of
 * admobNativeIds and facebookNativeIds. Cells show the description and the thumbnail, and a tap
 * waits on the interstitial step before starting DetailsActivity with the item's type and id.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.VideoItem;
import com.gardevel.adsdk.AdManager;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of videos. A null entry is a full-row slot showing a native ad (view type 0), any other a
 * cell (view type 1) that opens DetailsActivity once the interstitial step completes. The cells
 * read VideoItem as the grids fill it: title holds the video id, description the title and videoId
 * the thumbnail URL.
 */
public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * This list may hold nulls, and each null is an ad slot, not a missing video.
     */
    private List<VideoItem> items;

    public MovieAdapter(Activity activity, List<VideoItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [video, null, video] gives view types 1, 0, 1.
        return items.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            RelativeLayout adContainer = new RelativeLayout(parent.getContext());
            // The width matches the parent and the height wraps whatever ad is loaded.
            adContainer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous holder is enough here, since the bind code reaches the container
            // through itemView.
            return new RecyclerView.ViewHolder(adContainer) { };
        }
        return new MovieViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_live_tv_home, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoItem item = items.get(position);
        if (item == null) {
            ViewGroup adContainer = (ViewGroup) holder.itemView;
            // Clearing first keeps a recycled slot from showing an old ad next to the new one.
            adContainer.removeAllViews();
            AdManager.getInstance(activity).loadNativeWithIds(adContainer, AdManager.admobNativeIds[0], AdManager.facebookNativeIds[0]);
            // Returning here keeps ad holders away from the MovieViewHolder cast below.
            return;
        }
        // A non-null entry has view type 1, and for that type onCreateViewHolder made a
        // MovieViewHolder.
        MovieViewHolder cell = (MovieViewHolder) holder;
        cell.title.setText(item.getDescription());
        Picasso.get().load(item.getVideoId()).placeholder(R.drawable.poster_placeholder).into(cell.image);
        cell.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(activity, DetailsActivity.class);
                        intent.putExtra("vType", item.getType());
                        // The title field holds the video id here, not the display title.
                        intent.putExtra("id", item.getTitle());
                        activity.startActivity(intent);
                    }
                }, "", AdManager.innerClickCount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MovieViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        View container;

        MovieViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.name);
            container = view.findViewById(R.id.lyt_parent);
        }
    }
}
