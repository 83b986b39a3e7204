/*
 * Binds DownloadLink entries to cards that show each link's name. A card tap goes through an
 * AdManager interstitial counted with innerClickCount, and only the completion callback decides
 * between the in-app and the external path.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.database.downlaod.DownloadDatabase;
import com.weltatec.moviflix.download.DownloadTask;
import com.weltatec.moviflix.details.model.DownloadLink;
import com.gardevel.adsdk.AdManager;

import java.util.List;

/**
 * Lists per-episode download links. In-app links start a DownloadTask only when a DownloadDatabase was
 * supplied; the others open externally.
 */
public class SeasonDownloadAdapter extends RecyclerView.Adapter<SeasonDownloadAdapter.SeasonDownloadViewHolder> {

    private Activity activity;
    private List<DownloadLink> items;
    private int lastPosition = -1;
    private boolean shouldAnimate = true;
    private int animationMode = 2;
    /**
     * May be null; the in-app path checks it at tap time, so such taps do nothing once the ad
     * completes.
     */
    private DownloadDatabase downloadDb;

    public SeasonDownloadAdapter(Activity activity, List<DownloadLink> items, DownloadDatabase downloadDb) {
        this.activity = activity;
        this.items = items;
        this.downloadDb = downloadDb;
    }

    @Override
    public void onBindViewHolder(SeasonDownloadViewHolder h, int i) {
        if (items != null) {
            // Captured by the click callbacks, so each tap acts on the link bound when the
            // listener was set.
            final DownloadLink link = items.get(i);

            h.title.setText(link.getName());
            // The listener is set on the whole card, not just on the title.
            h.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                        @Override
                        public void onComplete() {
                            // isInAppDownload picks the in-app path, where DownloadTask gets the
                            // link's name and URL together with the activity and database.
                            if (link.isInAppDownload()) {
                                if (downloadDb != null) {
                                    DownloadTask downloadTask = new DownloadTask(link.getName(), link.getLink(), activity, downloadDb);
                                    downloadTask.start();
                                }
                            } else {
                                // Other links go through a VIEW intent to whichever app handles
                                // the URI; startActivity throws ActivityNotFoundException when
                                // none does.
                                String externalUrl = link.getLink();
                                Intent viewIntent =
                                        new Intent("android.intent.action.VIEW");
                                viewIntent.setData(Uri.parse(externalUrl));
                                activity.startActivity(viewIntent);
                            }
                        }
                    }, "", AdManager.innerClickCount);
                }
            });
        }
    }

    @Override
    public SeasonDownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity, so rows use the activity's theme rather than the parent's
        // context.
        View view = LayoutInflater.from(activity).inflate(R.layout.season_download_item, parent, false);
        return new SeasonDownloadViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                shouldAnimate = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    class SeasonDownloadViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView image;
        private CardView card;

        public SeasonDownloadViewHolder(View itemView) {
            super(itemView);
            // These view IDs belong to season_download_item, the only layout this adapter
            // inflates.
            title = itemView.findViewById(R.id.episodeNameOfSeasonDownload);
            image = itemView.findViewById(R.id.downloadImageViewOfSeasonDownload);
            card = itemView.findViewById(R.id.seasonDownloadLayout);
        }
    }
}
