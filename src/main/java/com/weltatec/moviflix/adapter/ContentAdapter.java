/*
 * Lists video items as card_live_tv_home rows with a picture and a text, and passes taps to a
 * ContentClickListener only after an interstitial ad and ContentAdCallback's access checks. Each
 * bind gives the row a new ContentItemClickListener holding this adapter and the item; that
 * listener requests the ad, and the ad callback calls notifyClick. A row animates when its
 * position is higher than any bound before, and a scroll-state change switches the animation id to
 * -1.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.VideoItem;
import com.weltatec.moviflix.utils.AnimationUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder>{

    public interface ContentClickListener{
        void onItemClick(VideoItem video);
    }

    private ContentClickListener listener;
    private List<VideoItem> items = new ArrayList<>();
    /**
     * Highest position animated so far; starting at -1 makes position 0 count as new on the first
     * bind.
     */
    private int lastPosition = -1;
    private boolean animate = true;
    private int animDuration = 2;
    /**
     * Package-private so the click listener and the ad callback in this package can show ads and
     * start activities with it.
     */
    Activity activity;


    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public View container;
        public ContentViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.name);
            container = view.findViewById(R.id.lyt_parent);
        }
    }

    public ContentAdapter(List<VideoItem> items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    /**
     * Called by ContentAdCallback once access is granted; if no listener has been set, the tap
     * ends here.
     */
    final void notifyClick(VideoItem item){
        if(listener != null){
            listener.onItemClick(item);
        }
    }

    /**
     * Example: binding 0, 1, 2 animates them with ids 0, 1, 2 and leaves lastPosition at 2;
     * binding 1 again on a scroll back does nothing.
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
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.title.setText(item.getDescription());
        // Picasso loads the picture from the string returned by getVideoId, while the text view
        // shows getDescription.
        Picasso.get().load(item.getVideoId()).into(holder.image);
        holder.container.setOnClickListener(new ContentItemClickListener(this, item));
        animateItem(holder.itemView, position);
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_live_tv_home, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(ContentClickListener clickListener){
        this.listener = clickListener;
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
