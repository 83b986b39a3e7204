/*
 * Shows one row per VideoSection, each with a section title, a horizontal list of its videos and a
 * more button. onBindViewHolder builds a fresh HomeCardAdapter and LinearLayoutManager for the
 * nested list on every bind, so the inner list's state starts over whenever a row is recycled. The
 * more button goes through AdManager's interstitial flow and then opens ItemMovieActivity with
 * type "genre". The outer rows use the same one-time entry animation as the card adapters, which
 * switches off after the first scroll state change.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.ItemMovieActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.model.VideoSection;
import com.gardevel.adsdk.AdManager;

import java.util.ArrayList;
import java.util.List;

public class GenreCategoryAdapter extends RecyclerView.Adapter<GenreCategoryAdapter.GenreCategoryViewHolder> {

    private List<VideoSection> genres = new ArrayList<>();
    private List<VideoItem> movies = new ArrayList<>();
    private Activity activity;
    /**
     * Highest row animated so far; starting at -1 lets row 0 animate first.
     */
    private int lastAnimatedPosition = -1;
    private boolean animateEnabled = true;
    private int animationStyle = 2;

    public GenreCategoryAdapter(Activity context, List<VideoSection> genres) {
        this.genres = genres;
        this.activity = context;
    }

    // Animates each position once; after the first scroll -1 is passed instead of the position.
    private void animateItem(View v_1, int position) {
        // Rows at or below the last animated position are skipped, so scrolling back up does not
        // replay their animation.
        if (position > lastAnimatedPosition) {
            int anim = animateEnabled
                    ? position
                    : -1;
            com.weltatec.moviflix.utils.AnimationUtils.animate(v_1, anim, animationStyle);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(GenreCategoryViewHolder holder, int position) {
        final VideoSection section = genres.get(position);
        // The header shows getSectionId, which is also sent below as the title extra.
        holder.title.setText(section.getSectionId());

        // A new inner adapter per bind keeps the nested list matched to this section's videos;
        // HomeCardAdapter handles taps on the individual cards.
        HomeCardAdapter homeCardAdapter = new HomeCardAdapter(activity, section.getVideos());
        holder.moviesList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        holder.moviesList.setAdapter(homeCardAdapter);

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        Intent intent =
                                new Intent(activity, ItemMovieActivity.class);
                        // The id extra comes from getTitle, while the title extra comes from
                        // getSectionId.
                        intent.putExtra("id", section.getTitle());
                        intent.putExtra("title", section.getSectionId());
                        intent.putExtra("type", "genre");
                        activity.startActivity(intent);
                    }
                }, "", AdManager.innerClickCount);
            }
        });

        animateItem(holder.itemView, position);
    }

    @Override
    public GenreCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v_1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_genre_home, parent, false);

        return new GenreCategoryViewHolder(v_1);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Shares animateEnabled with animateItem; after any scroll state change, later rows are
        // animated with -1.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class GenreCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        RecyclerView moviesList;
        Button moreButton;

        /**
         * All three ids must exist in card_genre_home, because onBindViewHolder calls setText,
         * setLayoutManager and setOnClickListener on these views.
         */
        public GenreCategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_name);
            moviesList = view.findViewById(R.id.recyclerView);
            moreButton = view.findViewById(R.id.btn_more);
        }
    }
}
