/*
 * Shows comments in a RecyclerView, one card_reply row per Comment with the author's name, the
 * comment text and a round profile picture. onBindViewHolder reads the list handed to the
 * constructor by position, and getItemCount sizes it, so both always work on that same list.
 */
package com.weltatec.moviflix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.Comment;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Finds the row's views once, when RecyclerView creates the holder, so each later bind only
     * changes their contents.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View container;
        private CircularImageView profileImage;
        private TextView commentText;

        public CommentViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            container = view.findViewById(R.id.lyt_parent);
            profileImage = view.findViewById(R.id.profile_img);
            commentText = view.findViewById(R.id.comments);
        }
    }

    private List<Comment> comments = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list object itself, so later changes to it appear only after the caller
     * notifies the adapter.
     */
    public CommentAdapter(Context context, List<Comment> items){
        this.comments = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.name.setText(comment.getUserName());
        holder.commentText.setText(comment.getText());
        // Picasso loads the picture from the comment's URL in the background and puts it into this
        // holder's image view when it arrives.
        Picasso.get().load(comment.getUserImageUrl()).into(holder.profileImage);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_reply, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }
}
