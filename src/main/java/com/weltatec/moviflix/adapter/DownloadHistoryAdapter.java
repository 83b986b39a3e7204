package com.weltatec.moviflix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.WatchProgress;
import com.weltatec.moviflix.utils.DimenUtils;

import java.util.List;

public class DownloadHistoryAdapter extends RecyclerView.Adapter<DownloadHistoryAdapter.DownloadHistoryViewHolder> {

    private Context context;
    private List<WatchProgress> items;
    /**
     * Optional; it may be set before or after binding, because the long-press handler reads it
     * only when the press happens.
     */
    private OnItemLongClickListener listener;

    public DownloadHistoryAdapter(Context context, List<WatchProgress> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(DownloadHistoryViewHolder downloadHistoryViewHolder, int i) {
        WatchProgress item = items.get(i);
        downloadHistoryViewHolder.fileName.setText(item.getTitle());
        // getDuration is the value passed to formatFileSize, and the "Size: " label is prefixed to
        // the formatted text.
        downloadHistoryViewHolder.fileSize.setText("Size: " + DimenUtils.formatFileSize(item.getDuration()));
        downloadHistoryViewHolder.date.setText(DimenUtils.formatDate(item.getPosition()));

        downloadHistoryViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a registered listener the long press does nothing, yet it is still
                // consumed.
                if (listener != null) {
                    listener.onItemLongClick(item);
                }
                // Consumed, so the press does not also open the file.
                return true;
            }
        });
        downloadHistoryViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getImageUrl()));
                // setDataAndType is needed because setData clears the type and setType clears the
                // data; it replaces the data the constructor set with the same URI.
                intent.setDataAndType(Uri.parse(item.getImageUrl()), "video/*");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public DownloadHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_download_history, parent, false);
        return new DownloadHistoryViewHolder(view);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the WatchProgress of the row that was long-pressed.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(WatchProgress item);
    }

    public class DownloadHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView fileName;
        TextView fileSize;
        TextView date;
        RelativeLayout itemLayout;

        public DownloadHistoryViewHolder(View v) {
            super(v);
            fileName = v.findViewById(R.id.file_name_tv);
            fileSize = v.findViewById(R.id.file_size_tv);
            date = v.findViewById(R.id.date_tv);
            itemLayout = v.findViewById(R.id.item_view);
        }
    }
}
