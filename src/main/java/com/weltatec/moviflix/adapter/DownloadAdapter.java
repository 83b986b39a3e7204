/*
 * Lists download options from VideoItem records, showing the description as the name, the year
 * followed by a comma, and the genre. A tap goes through an AdManager interstitial counted with
 * mainClickCount. Then paid items start an in-app DownloadTask backed by the given
 * DownloadDatabase, and other items hand their link to another app through a VIEW intent.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.database.downlaod.DownloadDatabase;
import com.weltatec.moviflix.download.DownloadTask;
import com.weltatec.moviflix.model.VideoItem;
import com.gardevel.adsdk.AdManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

    private Activity activity;
    private List<VideoItem> items = new ArrayList<>();
    /**
     * Chooses between the vertical and the standard item layout for every holder this adapter
     * creates.
     */
    private boolean vertical;
    private DownloadDatabase downloadDb;
    private View view = null;

    public DownloadAdapter(Activity activity, List<VideoItem> items, boolean vertical, DownloadDatabase downloadDb) {
        this.activity = activity;
        this.items = items;
        this.vertical = vertical;
        this.downloadDb = downloadDb;
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder downloadViewHolder, int i) {
        VideoItem item = items.get(i);
        downloadViewHolder.name.setText(item.getDescription());
        // Concatenation turns the year into text with a trailing comma, e.g. 2019 shows as
        // "2019,".
        downloadViewHolder.resolution.setText(item.getYear() + ",");
        downloadViewHolder.size.setText(item.getGenre());
        // The handler uses the item captured at bind time, so it acts on the row as it was bound,
        // not on a later state of the list.
        downloadViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                    @Override
                    public void onComplete() {
                        // isPaid selects the in-app path: the description names the download and
                        // the link is its source.
                        if (item.isPaid()) {
                            DownloadTask downloadTask = new DownloadTask(item.getDescription(), item.getLink(), activity, downloadDb);
                            downloadTask.start();
                        } else {
                            String link = item.getLink();
                            // Any other item is opened by whichever app handles its URI;
                            // startActivity throws ActivityNotFoundException if none does.
                            Intent viewIntent =
                                    new Intent("android.intent.action.VIEW");
                            viewIntent.setData(Uri.parse(link));
                            activity.startActivity(viewIntent);
                        }
                    }
                }, "", AdManager.mainClickCount);
            }
        });
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (vertical) {
            // Inflating with the parent's context gives the row views the RecyclerView's theme.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_download_item_vertical, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_download_item, viewGroup, false);
        }
        return new DownloadViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView resolution;
        public TextView size;
        public LinearLayout itemLayout;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            resolution = itemView.findViewById(R.id.resolution_tv);
            size = itemView.findViewById(R.id.size_tv);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }
}
