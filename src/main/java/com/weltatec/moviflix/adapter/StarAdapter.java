/*
 * Shows popular stars as round pictures with names; a tap requests an interstitial ad and, when it
 * completes, opens ItemMovieActivity for that star. The ad is requested from AdManager with an
 * empty string and AdManager.innerClickCount. The completion callback builds the intent from the
 * star captured when the row was bound.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.ItemMovieActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.home.model.Star;
import com.gardevel.adsdk.AdManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StarAdapter extends RecyclerView.Adapter<StarAdapter.StarViewHolder> {

    class StarViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView image;
        private TextView name;
        private LinearLayout cardLayout;

        public StarViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.star_image);
            name = view.findViewById(R.id.star_name_tv);
            cardLayout = view.findViewById(R.id.star_card_view);
        }
    }

    private int lastPosition = -1;
    private boolean animate = true;
    private int animDuration = 2;
    private Activity activity;
    private List<Star> stars;

    public StarAdapter(Activity activity, List<Star> stars) {
        this.activity = activity;
        this.stars = stars;
    }

    @Override
    public void onBindViewHolder(StarViewHolder holder, int position) {
        // When stars is null, the bind sets neither the texts nor the click listener.
        if (stars != null) {
            final Star star = stars.get(position);
            holder.name.setText(star.getStarName());
            Picasso.get().load(star.getImageUrl()).into(holder.image);
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each bind replaces the row's click listener, so a tap always uses the star
                    // from the row's latest bind.
                    AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                        @Override
                        public void onComplete() {
                            // ItemMovieActivity gets the star's id under "id", its name under
                            // "title" and the fixed value "star" under "type"; the log line is
                            // written after startActivity returns.
                            Intent intent = new Intent(activity, ItemMovieActivity.class);
                            intent.putExtra("id", star.getStarId());
                            intent.putExtra("title", star.getStarName());
                            intent.putExtra("type", "star");
                            activity.startActivity(intent);
                            Log.e("TAG", "onClick: " + star.getStarName());
                        }
                    }, "", AdManager.innerClickCount);
                }
            });
        }

    }

    @Override
    public StarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's activity, not the parent's context.
        View view = LayoutInflater.from(activity).inflate(R.layout.popular_stars_item, parent, false);
        return new StarViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return stars.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The listener only sets animate to false; it runs on every scroll-state change, and each
        // attach adds one more listener.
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
