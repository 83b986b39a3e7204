/*
 * Shows each VideoItem as a round-icon country entry and opens ItemMovieActivity in country mode
 * when one is picked. Tapping the text opens it at once, while tapping the card first goes through
 * an AdManager interstitial and opens it in the completion callback. Binding also drives an entry
 * animation. lastPosition limits it to rows further down than any animated before, and
 * shouldAnimate, cleared by the scroll listener added on attach, switches the staggered delay off
 * after the first scroll.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.ItemMovieActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.utils.AnimationUtils;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.gardevel.adsdk.AdManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private Activity activity;
    private List<VideoItem> items;
    private String type;

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    private boolean shouldAnimate = true;
    /**
     * Mode value passed unchanged to AnimationUtils.animate for every animated row.
     */
    private int animationMode = 2;

    public CountryAdapter(Activity activity, List<VideoItem> items, String type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
    }

    /**
     * Here is the key method to apply the animation
     */
    private void animateItem(View viewToAnimate, int position) {
        // Only rows below every row animated so far animate, so scrolling back up replays nothing.
        // Example: after rows 0 to 5 were animated, binding 3 again is skipped, while binding 6
        // animates and moves lastPosition to 6.
        if (position > lastPosition) {
            // While shouldAnimate holds, the position itself is the delay argument, so rows of the
            // first screen get 0, 1, 2 and so on; after any scroll it is -1.
            int delay = shouldAnimate ? position : -1;
            AnimationUtils.animate(viewToAnimate, delay, animationMode);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(CountryViewHolder countryViewHolder, int i) {
        final VideoItem item = items.get(i);
        if (item != null) {
            countryViewHolder.card.requestFocus();
            countryViewHolder.title.setText(item.getDescription());
            // The icon URL comes from getVideoId. fit sizes the request to the ImageView once it
            // is measured, which centerCrop needs, and the logo shows until the image loads.
            Picasso.get().load(item.getVideoId()).centerCrop().fit().placeholder(R.drawable.logo).into(countryViewHolder.image);
            countryViewHolder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ItemMovieActivity.class);
                    // The item's title goes out as the id extra and its description as the title,
                    // matching the text the row displays.
                    intent.putExtra("id", item.getTitle());
                    intent.putExtra("title", item.getDescription());
                    intent.putExtra("type", "country");
                    activity.startActivity(intent);
                }
            });
            countryViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(activity, ItemMovieActivity.class);
                            intent.putExtra("id", item.getTitle());
                            intent.putExtra("title", item.getDescription());
                            intent.putExtra("type", "country");
                            activity.startActivity(intent);
                        }
                    }, "", AdManager.innerClickCount);
                }
            });
        }
        // Called outside the null check, so even a null entry counts toward lastPosition.
        animateItem(countryViewHolder.itemView, i);
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // type must be non-null; "home" in any letter case picks the home layout and every other
        // value the alternative one.
        if (type.equalsIgnoreCase("home")) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_country_item, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_country_item_2, parent, false);
        }
        return new CountryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A listener is added on each attach; any scroll state change, including the start of a
        // drag, clears shouldAnimate for good.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                shouldAnimate = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        CircularImageView image;
        LinearLayout card;

        public CountryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.genre_name_tv);
            image = itemView.findViewById(R.id.icon);
            card = itemView.findViewById(R.id.card_view);
        }
    }
}
