// Stand-in for androidx.recyclerview RecyclerView: a vertical LinearLayout with one bound row per item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Rows are always stacked vertically, which is all a LinearLayoutManager gives here.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    /**
     * Rows are rebuilt without animation.
     */
    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    /**
     * This is ignored here, unlike RecyclerView, which uses the flag to skip re-measuring when
     * items change.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.host = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.host = this;
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter != null) {
            addRows(adapter);
        }
    }

    private <VH extends ViewHolder> void addRows(Adapter<VH> rows) {
        for (int position = 0; position < rows.getItemCount(); position++) {
            // Each row gets a new holder with view type 0 and none is recycled, unlike
            // RecyclerView, which reuses holders and asks getItemViewType.
            VH holder = rows.onCreateViewHolder(this, 0);
            rows.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView host;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Recreates and rebinds every row of the list showing this adapter.
         */
        public final void notifyDataSetChanged() {
            if (host != null) {
                host.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
