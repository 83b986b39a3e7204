/*
 * Shows active downloads, one row per DownloadInfo, with the file name, a progress bar and the
 * percentage as text; rows change only when the caller updates the shared list and notifies the
 * adapter.
 */
package com.weltatec.moviflix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.models.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class FileDownloadAdapter extends RecyclerView.Adapter<FileDownloadAdapter.FileDownloadViewHolder> {

    private Context context;
    /**
     * Replaced in the constructor by the caller's list, so the caller's later changes to it are
     * what the adapter shows.
     */
    private List<DownloadInfo> items = new ArrayList<>();

    public FileDownloadAdapter(Context context, List<DownloadInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The lint suppressions cover building the percentage text by string concatenation.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(FileDownloadViewHolder fileDownloadViewHolder, int i) {
        DownloadInfo item = items.get(i);
        fileDownloadViewHolder.fileName.setText(item.getFileName());
        // One percentage drives both views, e.g. 45 sets the bar to 45 and the text to "45%".
        fileDownloadViewHolder.progress.setProgress(item.getPercentage());
        fileDownloadViewHolder.amount.setText(item.getPercentage() + "%");
    }

    @Override
    public FileDownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_file_download_item, parent, false);
        return new FileDownloadViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FileDownloadViewHolder extends RecyclerView.ViewHolder {

        public TextView fileName;
        public TextView amount;
        public ProgressBar progress;

        public FileDownloadViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.file_name_tv);
            amount = itemView.findViewById(R.id.download_amount_tv);
            progress = itemView.findViewById(R.id.progressBarOne);
        }
    }
}
