/*
 * Binds VideoItem entries to poster cards; GenreCategoryAdapter creates one of these for each
 * section row it binds. Each bind sets the name, quality and date texts and a Picasso image. A tap
 * goes through AdManager's interstitial flow and then opens DetailsActivity, or LoginActivity when
 * AccessChecker says login is required and the user isn't logged in. Unlike the other adapters, it
 * keeps its scroll listener in a field so that onDetachedFromRecyclerView can remove it, while
 * lastAnimatedPosition and animateEnabled carry animation state across binds.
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

import com.balysv.materialripple.MaterialRippleLayout;
import com.weltatec.moviflix.DetailsActivity;
import com.weltatec.moviflix.LoginActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.utils.AccessChecker;
import com.gardevel.adsdk.AdManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.HomeCardViewHolder> {

    private List<VideoItem> movies = new ArrayList<>();
    private Activity activity;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Set false by scrollListener; after that, animateItem passes -1.
     */
    private boolean animateEnabled = true;
    private int animationStyle = 2;
    // Added to the list this adapter is attached to, and removed when it is detached
    private RecyclerView.OnScrollListener scrollListener;

    public HomeCardAdapter(Activity context, List<VideoItem> movies) {
        this.movies = movies;
        this.activity = context;
    }

    // Animates each position once; after the first scroll -1 is passed instead of the position.
    private void animateItem(View v_1, int position) {
        // Each position animates at most once per instance, but GenreCategoryAdapter makes a new
        // instance on every row bind, so a recycled row animates its cards again.
        if (position > lastAnimatedPosition) {
            int anim = animateEnabled
                    ? position
                    : -1;
            com.weltatec.moviflix.utils.AnimationUtils.animate(v_1, anim, animationStyle);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(HomeCardViewHolder holder, int position) {
        final VideoItem movie = this.movies.get(position);
        // The card name comes from getDescription.
        holder.name.setText(movie.getDescription());
        // Loads the image URL held in getVideoId and shows poster_placeholder until it arrives; no
        // resizing is requested here.
        Picasso.get()
                .load(movie.getVideoId())
                .placeholder(R.drawable.poster_placeholder)
                .into(holder.poster);
        // The quality label shows getRelease and the date label shows getThumbnail.
        holder.quality.setText(movie.getRelease());
        holder.releaseDate.setText(movie.getThumbnail());

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_1) {
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        // Three outcomes: login not required opens details; login required and
                        // logged in opens details; login required and not logged in opens
                        // LoginActivity with no extras, so the chosen movie is not passed on.
                        if (AccessChecker.isLoginRequired(activity)) {
                            if (AccessChecker.isLoggedIn(activity)) {
                                Intent intent =
                                        new Intent(activity, DetailsActivity.class);
                                intent.putExtra("vType", movie.getType());
                                intent.putExtra("id", movie.getTitle());
                                // NEW_TASK with CLEAR_TOP: if a DetailsActivity is already in the
                                // task, the activities above it are closed and the intent is
                                // delivered to that instance.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                            } else {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                            }
                        } else {
                            // Same intent as the logged-in branch, so the two must be kept in step
                            // when extras change.
                            Intent intent =
                                    new Intent(activity, DetailsActivity.class);
                            intent.putExtra("vType", movie.getType());
                            intent.putExtra("id", movie.getTitle());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    }
                }, "", AdManager.innerClickCount);
            }
        });

        animateItem(holder.itemView, position);
    }

    @Override
    public HomeCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v_1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_home_view, parent, false);

        return new HomeCardViewHolder(v_1);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The assignment stores this exact listener so that onDetachedFromRecyclerView can remove
        // it.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Removes the listener stored on attach, so a detached list no longer changes this
        // adapter's animateEnabled.
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public class HomeCardViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView name;
        public TextView quality;
        public TextView releaseDate;
        public MaterialRippleLayout rootLayout;

        /**
         * lyt_parent in card_home_view must be a MaterialRippleLayout, since it is assigned to a
         * field of that type.
         */
        public HomeCardViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            rootLayout = view.findViewById(R.id.lyt_parent);
            quality = view.findViewById(R.id.quality_tv);
            releaseDate = view.findViewById(R.id.release_date_tv);
        }
    }
}
