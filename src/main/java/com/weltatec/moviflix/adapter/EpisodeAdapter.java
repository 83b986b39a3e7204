/*
 * Shows a season's episodes from VideoFile records and tracks which one is playing in the hosting
 * DetailsActivity. A row tap goes through an AdManager interstitial. On completion it stops and
 * resets that activity's player and passes the episode info. It then calls the
 * OnEpisodeClickListener with "embed" or "normal", or shows cast playback while casting.
 * Afterwards the row is marked as playing, and selectedIndex with currentHolderRef let later binds
 * move or clear that mark as holders are recycled. The activity passed in must be a
 * DetailsActivity, because the click path casts it.
 */
package com.weltatec.moviflix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.VideoFile;
import com.gardevel.adsdk.AdManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {

    private List<VideoFile> items = new ArrayList<>();
    /**
     * Optional; with none set, a tap that is not casting still resets the player and moves the
     * playing mark, but starts no playback through this adapter.
     */
    OnEpisodeClickListener listener;
    // Position of the episode marked as playing; -1 until one is tapped
    int selectedIndex = -1;
    /**
     * Holder of the row last tapped, handed to the listener; unlike currentHolderRef it is not
     * updated during binding.
     */
    EpisodeViewHolder currentHolder;
    // Holder of the episode currently marked as playing
    final EpisodeViewHolder[] currentHolderRef = {null};
    Activity activity;

    public EpisodeAdapter(Activity activity, List<VideoFile> items) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Restores the not-playing look. A null holder, as on the first tap when no row is marked yet,
     * is ignored.
     */
    final void resetItemState(EpisodeViewHolder holder, int index) {

        if (holder != null) {
            holder.title.setTextColor(activity.getResources().getColor(R.color.grey_20));
            holder.playStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder episodeViewHolder, @SuppressLint("RecyclerView") final int i) {
        final VideoFile file = items.get(i);
        // The episode's displayed name comes from getUrl, its season from getQuality and its
        // poster from getLabel.
        episodeViewHolder.title.setText(file.getUrl());

        episodeViewHolder.seasonName.setText("Season: " + file.getQuality());
        SharedPreferences prefs = activity.getSharedPreferences("push", Context.MODE_PRIVATE);
        // Dark mode is read from the "push" preferences on every bind and defaults to off, meaning
        // the light colours apply.
        Boolean isDarkModeOn = prefs.getBoolean("dark", false);

        // A recycled holder keeps the playing mark only while it holds the playing episode.
        if (currentHolderRef[0] == episodeViewHolder && i != selectedIndex) {
            // Example: episode 3 plays in holder H; when H is recycled for episode 9, 9 differs
            // from 3, so H loses the mark, while currentHolderRef still points at H until episode
            // 3 is bound into another holder.
            resetItemState(episodeViewHolder, i);
        }
        // Colours are set only for light mode; the playing episode's row is marked below.
        if (!isDarkModeOn) {
            episodeViewHolder.title.setTextColor(activity.getResources().getColor(R.color.black));
            episodeViewHolder.seasonName.setTextColor(activity.getResources().getColor(R.color.black));
            episodeViewHolder.publishDate.setTextColor(activity.getResources().getColor(R.color.black));

        }
        // Re-marks the playing episode whenever it is bound, overriding the light-mode black
        // title, and records the holder so the next recycle can clear it.
        if (i == selectedIndex) {
            episodeViewHolder.title.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            episodeViewHolder.playStatus.setText("Playing");
            episodeViewHolder.playStatus.setVisibility(View.VISIBLE);
            currentHolderRef[0] = episodeViewHolder;
        }

        Picasso.get().load(file.getLabel())
                .placeholder(R.drawable.poster_placeholder)
                .into(episodeViewHolder.poster);
        episodeViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        // The cast requires the hosting activity to be a DetailsActivity; the
                        // player is stopped and its view reset before the new episode info is set.
                        DetailsActivity detailsActivity = ((DetailsActivity) activity);
                        detailsActivity.stopPlayer();
                        detailsActivity.resetPlayerView();
                        detailsActivity.setEpisodeInfo(file.getFormat(), file.getQuality(), file.getUrl());
                        currentHolder = episodeViewHolder;
                        if (!detailsActivity.isCasting()) {
                            // getSize must be non-null; "embed" in any letter case selects the
                            // embed type, and anything else plays as normal.
                            if (file.getSize().equalsIgnoreCase("embed")) {
                                if (listener != null) {
                                    // i is the position captured at bind time, as the RecyclerView
                                    // lint suppression permits; it stays as bound until the row is
                                    // bound again.
                                    listener.onEpisodePlay("embed", v, file, i, currentHolder);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onEpisodePlay("normal", v, file, i, currentHolder);
                                }
                            }
                        } else {
                            // While casting, the listener is skipped and the episode is handed to
                            // the cast session instead.
                            detailsActivity.showCastPlayback(activity, episodeViewHolder.parentLayout, detailsActivity.getCastSession());
                        }
                        // The old mark is cleared before the new holder is marked, so only one row
                        // shows as playing; a bind moves the mark to whichever holder shows it.
                        resetItemState(currentHolderRef[0], i);
                        episodeViewHolder.title.setTextColor(EpisodeAdapter.this.activity.getResources().getColor(R.color.colorPrimary));
                        episodeViewHolder.playStatus.setText("Playing");
                        episodeViewHolder.playStatus.setVisibility(View.VISIBLE);
                        currentHolderRef[0] = episodeViewHolder;
                        selectedIndex = i;
                    }
                }, "", AdManager.innerClickCount);
            }
        });
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_episode_item_vertical, parent, false);
        return new EpisodeViewHolder(view);
    }

    public void setOnEpisodeClickListener(OnEpisodeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnEpisodeClickListener {
        void onEpisodePlay(String type, View v, final VideoFile file, final int position, EpisodeViewHolder currentHolder);
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public TextView seasonName, title, playStatus, publishDate;
        public MaterialRippleLayout parentLayout;
        public ImageView poster;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.name);
            playStatus = itemView.findViewById(R.id.play_status_tv);
            parentLayout = itemView.findViewById(R.id.lyt_parent);
            poster = itemView.findViewById(R.id.image);
            seasonName = itemView.findViewById(R.id.season_name);
            publishDate = itemView.findViewById(R.id.publish_date);
        }
    }
}
