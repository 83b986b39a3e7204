/*
 * Binds a list of VideoItem entries to genre cards in a RecyclerView. onCreateViewHolder inflates
 * one of two layouts, chosen by screenType. onBindViewHolder fills the title, a Picasso-loaded
 * image and a rotating gradient background, and a tap runs AdManager's interstitial flow before
 * opening ItemMovieActivity. A scroll listener added in onAttachedToRecyclerView shares the
 * animateEnabled flag with animateItem, so entry animation uses the real position only until the
 * list first changes scroll state. gradientIndex and lastAnimatedPosition keep their values across
 * every bind of this one adapter instance.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.ItemMovieActivity;
import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.VideoItem;
import com.gardevel.adsdk.AdManager;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Cleared by the scroll listener and never set back, so animateItem passes -1 from then on.
     */
    private boolean animateEnabled = true;
    /**
     * Style code handed unchanged to AnimationUtils.animate for each animated item.
     */
    private int animationStyle = 2;
    private Activity activity;
    private List<VideoItem> movies;
    /**
     * Sent as the "type" extra when a card opens ItemMovieActivity.
     */
    private String type;
    /**
     * Index of the next gradient; it advances on every bind rather than per position, so a card's
     * colour depends on bind order.
     */
    private int gradientIndex;
    /**
     * Compared with "home" when inflating; it must be non-null because equals is called on it.
     */
    private String screenType;

    public GenreAdapter(Activity activity, List<VideoItem> movies, String type, String screenType) {
        this.activity = activity;
        this.movies = movies;
        this.type = type;
        this.screenType = screenType;
    }

    // Cycles through the six card background gradients.
    private int nextGradient() {
        int[] resources = {
                R.drawable.gradient_1,
                R.drawable.gradient_2,
                R.drawable.gradient_3,
                R.drawable.gradient_4,
                R.drawable.gradient_5,
                R.drawable.gradient_6
        };
        // Wraps before the read so the index stays within 0 to 5: after six binds it is 6, this
        // resets it to 0, and the seventh bind gets gradient_1 again.
        if (gradientIndex >= 6) {
            gradientIndex = 0;
        }
        int gradient = resources[gradientIndex];
        gradientIndex++;
        return gradient;
    }

    // Animates each position once; after the first scroll -1 is passed instead of the position.
    private void animateItem(View v_1, int position) {
        // Positions at or below the last animated one are left alone, so binds of 0, 1, 2 and then
        // 1 again animate only the first three.
        if (position > lastAnimatedPosition) {
            int anim = animateEnabled
                    ? position
                    : -1;
            com.weltatec.moviflix.utils.AnimationUtils.animate(v_1, anim, animationStyle);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, final int position) {
        // A null entry skips all binding but still goes through animateItem.
        final VideoItem item = movies.get(position);
        if (item != null) {
            holder.cardView.requestFocus();
            holder.titleView.setText(item.getDescription());
            // The image URL is read from getVideoId; the placeholder shows until Picasso has
            // loaded the image and center-cropped it to the view's size.
            Picasso.get()
                    .load(item.getVideoId())
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.poster_placeholder)
                    .into(holder.iconView);
            // Called once per bind, so rebinding a recycled card also advances the shared gradient
            // index.
            holder.cardView.setBackgroundResource(nextGradient());
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is captured as final, so a tap opens what was bound here;
                    // ItemMovieActivity starts only from onComplete of the ad listener.
                    AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                        @Override
                        public void onComplete() {
                            Intent intent =
                                    new Intent(activity, ItemMovieActivity.class);
                            // The id extra carries getTitle and the title extra getDescription,
                            // the same text the card shows as its title.
                            intent.putExtra("id", item.getTitle());
                            intent.putExtra("title", item.getDescription());
                            intent.putExtra("type", type);
                            activity.startActivity(intent);
                        }
                    }, "", AdManager.innerClickCount);
                }
            });
        }
        animateItem(holder.itemView, position);
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Any value other than "home" falls back to layout_genre_item_2; both layouts must contain
        // the four ids that GenreViewHolder looks up.
        if (screenType.equals("home")) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.layout_genre_item_my, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.layout_genre_item_2, parent, false);
        }
        return new GenreViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change, the first drag included, turns animation off for the rest of
        // this adapter's life.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animateEnabled = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class GenreViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        LinearLayout cardView;
        LinearLayout itemLayout;

        /**
         * Looks the views up once per inflated layout, so each bind reuses them.
         */
        public GenreViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.genre_name_tv);
            iconView = view.findViewById(R.id.icon);
            cardView = view.findViewById(R.id.card_view);
            itemLayout = view.findViewById(R.id.item_layout);
        }
    }
}
