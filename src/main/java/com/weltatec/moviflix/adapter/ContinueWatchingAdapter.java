/*
 * Binds saved continue-watching entries into cards that show a marquee title, a poster loaded by
 * Picasso and a progress bar. The adapter reads straight from the list it is given, so the
 * caller's later changes appear once the adapter is notified. A card tap first asks AdManager for
 * an interstitial. Only in its completion callback does it open DetailsActivity, carrying the
 * entry's ids, URLs, types and stored position with the continue-watching flag set.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.database.continueWatching.ContinueWatchingModel;
import com.gardevel.adsdk.AdManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ContinueWatchingAdapter extends RecyclerView.Adapter<ContinueWatchingAdapter.ContinueWatchingViewHolder> {

    private Activity activity;
    /**
     * The empty list is only an initial value; the constructor replaces it with the caller's list,
     * which must be non-null because getItemCount calls size on it.
     */
    private List<ContinueWatchingModel> items = new ArrayList<>();

    public ContinueWatchingAdapter(Activity activity, List<ContinueWatchingModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ContinueWatchingViewHolder continueWatchingViewHolder, int i) {
        final ContinueWatchingModel item = items.get(i);
        // A null entry is skipped without rebinding, so the holder keeps whatever it last showed
        // and the click listener it last received.
        if (item != null) {
            continueWatchingViewHolder.title.setText(item.getTitle());
            // The cast narrows the stored progress to int; a fractional value such as 42.7
            // truncates to 42 on the bar.
            continueWatchingViewHolder.progressBar.setProgress((int) item.getProgress());
            Picasso.get().load(item.getImageUrl())
                    .placeholder(R.drawable.poster_placeholder)
                    .into(continueWatchingViewHolder.poster);

            // The listener captures this row's item, so a tap opens the entry that was bound when
            // the listener was set.
            continueWatchingViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation lives in onComplete, so it runs only when the ad manager
                    // calls back; innerClickCount and an empty string are passed along with it.
                    AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(activity, DetailsActivity.class);
                            intent.putExtra("content_id", item.getContentId());
                            intent.putExtra("title", item.getTitle());
                            intent.putExtra("image_url", item.getImageUrl());
                            intent.putExtra("stream_url", item.getStreamUrl());
                            intent.putExtra("server_type", item.getServerType());
                            intent.putExtra("category_type", item.getCategoryType());
                            intent.putExtra("position", item.getPosition());
                            intent.putExtra("continue_watching_bool", true);
                            // With CLEAR_TOP, if a DetailsActivity already runs in the task, the
                            // activities above it are closed rather than another copy being
                            // stacked on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    }, "", AdManager.innerClickCount);
                }
            });
        }
    }

    @Override
    public ContinueWatchingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.card_continue_watching, parent, false);
        return new ContinueWatchingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class ContinueWatchingViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView poster;
        private ProgressBar progressBar;
        private MaterialRippleLayout parentLayout;

        public ContinueWatchingViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
            // Selecting the TextView is what lets a marquee ellipsize setting scroll a long title;
            // an unselected TextView never starts its marquee.
            title.setSelected(true);
            poster = itemView.findViewById(R.id.image);
            progressBar = itemView.findViewById(R.id.progressBar);
            parentLayout = itemView.findViewById(R.id.lyt_parent);
        }
    }
}
