/*
 * Binds VideoItem entries to live TV cards and opens DetailsActivity on tap, with no ad step in
 * between. The tap handler consults AccessChecker: when login is required and the user isn't
 * logged in it opens LoginActivity; otherwise openDetails builds the intent. The adapter takes a
 * plain Context rather than an Activity and starts activities through it. Entry animation follows
 * the shared pattern, where a scroll listener clears animateEnabled and animateItem then passes
 * -1.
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
import com.weltatec.moviflix.LoginActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.utils.AccessChecker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveTvAdapter extends RecyclerView.Adapter<LiveTvAdapter.LiveTvViewHolder> {

    private List<VideoItem> movies = new ArrayList<>();
    /**
     * Used both to start activities and for the AccessChecker login checks.
     */
    private Context context;
    private int lastAnimatedPosition = -1;
    private boolean animateEnabled = true;
    private int animationStyle = 2;

    public LiveTvAdapter(Context context, List<VideoItem> movies) {
        this.movies = movies;
        this.context = context;
    }

    /**
     * Shared by both details branches of the tap handler so the extras match: vType from getType
     * and id from getTitle, with no intent flags.
     */
    private void openDetails(VideoItem movie) {
        Intent intent =
                new Intent(context, DetailsActivity.class);
        intent.putExtra("vType", movie.getType());
        intent.putExtra("id", movie.getTitle());
        context.startActivity(intent);
    }

    // Animates each position once; after the first scroll -1 is passed instead of the position.
    private void animateItem(View v_1, int position) {
        // Positions at or below the last animated one are skipped; for example, once 0 to 5 are
        // bound, binding 3 again does nothing.
        if (position > lastAnimatedPosition) {
            int anim = animateEnabled
                    ? position
                    : -1;
            com.weltatec.moviflix.utils.AnimationUtils.animate(v_1, anim, animationStyle);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(LiveTvViewHolder holder, final int position) {
        final VideoItem movie = this.movies.get(position);
        holder.name.setText(movie.getDescription());
        // The image URL comes from getVideoId; unlike HomeCardAdapter, no placeholder is given.
        Picasso.get()
                .load(movie.getVideoId())
                .into(holder.poster);
        // The listener captures the bound movie and is replaced on every bind, so a tap always
        // opens the item currently shown.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_1) {
                // Login state is read at tap time; only the case of login required and not logged
                // in leads to LoginActivity.
                if (AccessChecker.isLoginRequired(context)) {
                    if (AccessChecker.isLoggedIn(context)) {
                        openDetails(movie);
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                } else {
                    openDetails(movie);
                }
            }
        });

        animateItem(holder.itemView, position);
    }

    @Override
    public LiveTvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v_1 = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_live_tv, parent, false);

        return new LiveTvViewHolder(v_1);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Clears animateEnabled on the first scroll state change; nothing sets it back, so later
        // binds animate with -1.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class LiveTvViewHolder extends RecyclerView.ViewHolder {
        public ImageView poster;
        public TextView name;
        public View container;

        public LiveTvViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            container = view.findViewById(R.id.lyt_parent);
        }
    }
}
