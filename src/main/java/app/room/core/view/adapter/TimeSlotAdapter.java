/*
 * Shows events in a RecyclerView, one inflated time_slot_item row each. The adapter keeps its own
 * list: setItems replaces the whole list and clear empties it, and each is followed by a full
 * refresh. onBindViewHolder reads the row's event from that list by position.
 */
package app.room.core.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrerio.android.R;
import com.galrerio.android.model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's schedule: one row per event, with its HH:mm start and end and its title.
 */
public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.ViewHolder> {
    private final Context context;
    private final List<Event> items = new ArrayList<>();

    public TimeSlotAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Event> events) {
        // Copies the caller's elements, so later changes to the caller's list reach the rows only
        // through another setItems.
        items.clear();
        items.addAll(events);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.time_slot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Event event = items.get(position);
        // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" string are the hour and minute, so
        // "2024-01-01 10:00:00" gives "10:00". A shorter string throws.
        holder.timeText.setText(event.getStarted_at().substring(11, 16) + " – " + event.getEnded_at().substring(11, 16));
        holder.titleText.setText(event.getTitle());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView timeText;
        final TextView titleText;

        ViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.time_txt);
            titleText = itemView.findViewById(R.id.title_txt);
        }
    }
}
