/*
 * Lists users in a RecyclerView, one user_list_item row each, labelled by the user's toString.
 * setUsers replaces the adapter's own list and clearItems empties it, and each is followed by a
 * full refresh. Each bound row gets a click handler. It passes the view, that row's user and its
 * position to the listener set most recently, and does nothing when none is set.
 */
package com.app.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrerio.android.R;
import com.galrerio.android.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users found by the invites search; a tap on a row hands its user to the listener.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {
    private final Context context;
    private final List<User> users = new ArrayList<>();
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still
     * receives clicks on rows already shown.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, User user, int position);
    }

    public UserListAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(List<User> list) {
        users.clear();
        users.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        users.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.user_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = users.get(position);
        holder.nameText.setText(user.toString());
        // The user and position are captured at bind time, so a click reports the row as it was
        // last bound.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, user, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.user_name_txt);
        }
    }
}
