/*
 * Shows one row per LiveChannel category, each with its title and a horizontal list of that
 * category's channels. onBindViewHolder creates a new LinearLayoutManager and LiveTvChannelAdapter
 * for the nested list on every bind. The more button in the row layout is hidden once, when the
 * holder is built. Unlike the sibling adapters, these rows are not animated and have no click
 * handling of their own.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.network.model.LiveChannel;

import java.util.List;

public class LiveTvCategoryAdapter extends RecyclerView.Adapter<LiveTvCategoryAdapter.LiveTvCategoryViewHolder> {

    private List<LiveChannel> categories;
    private Activity activity;

    public LiveTvCategoryAdapter(Activity context, List<LiveChannel> categories) {
        this.activity = context;
        this.categories = categories;
    }

    @Override
    public void onBindViewHolder(LiveTvCategoryViewHolder holder, int position) {
        LiveChannel category = categories.get(position);
        // A null category skips binding and leaves the row as it was.
        if (category != null) {
            holder.title.setText(category.getTitle());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            // Set to horizontal before it is attached, so channels scroll sideways within the row.
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            LiveTvChannelAdapter adapter = new LiveTvChannelAdapter(activity, category.getChannels());
            holder.channelsList.setLayoutManager(linearLayoutManager);
            holder.channelsList.setAdapter(adapter);
            // Fixed size tells the nested list that its own size does not depend on its adapter's
            // contents, so item changes need not re-measure it.
            holder.channelsList.setHasFixedSize(true);
        }
    }

    @Override
    public LiveTvCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_livetv_category_item, parent, false);
        return new LiveTvCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class LiveTvCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        Button moreButton;
        RecyclerView channelsList;

        public LiveTvCategoryViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.tv_name);
            moreButton = view.findViewById(R.id.btn_more);
            channelsList = view.findViewById(R.id.recyclerView);

            // Hidden in the holder rather than per bind, so every row built by this adapter lacks
            // the button whatever the layout's default is.
            moreButton.setVisibility(View.GONE);
        }
    }
}
