package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for IndexableRecyclerView's IndexableLayout: one list with the header adapters' rows,
 * each group under its title row, then the indexed adapter's rows under their index letters.
 * Title rows are made and bound by the indexed adapter. There is no side index bar.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private c adapter;
    private final List<e> headers = new ArrayList<>();
    // one entry per row: a title String, a header entity (as e, entity) or an adapter position
    private final List<Object[]> rows = new ArrayList<>();

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> rowAdapter =
            new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemViewType(int position) {
                    Object[] row = rows.get(position);
                    if (row[0] instanceof String) {
                        return TYPE_TITLE;
                    }
                    return row[0] instanceof e ? ((e) row[0]).a() : TYPE_CONTENT;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == TYPE_TITLE) {
                        return adapter.a(parent);
                    }
                    final RecyclerView.ViewHolder holder;
                    if (viewType == TYPE_CONTENT) {
                        holder = adapter.b(parent);
                    } else {
                        holder = headerOfType(viewType).a(parent);
                    }
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRowClick(v, holder.getAdapterPosition());
                        }
                    });
                    return holder;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    Object[] row = rows.get(position);
                    if (row[0] instanceof String) {
                        adapter.a(holder, (String) row[0]);
                    } else if (row[0] instanceof e) {
                        ((e) row[0]).a(holder, row[1]);
                    } else {
                        adapter.a(holder, (IndexableEntity) adapter.sorted.get((Integer) row[0]));
                    }
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }
            };

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RecyclerView recyclerView = new RecyclerView(context);
        // Rows scroll as a plain linear list, so no title row stays pinned at the top; the
        // library's IndexableLayout keeps the current title stuck there while scrolling.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public <T extends IndexableEntity> void setAdapter(c<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        refresh();
    }

    /** addHeaderAdapter */
    public void a(e header) {
        headers.add(header);
        header.layout = this;
        refresh();
    }

    void refresh() {
        rows.clear();
        for (e header : headers) {
            rows.add(new Object[]{header.indexTitle});
            for (Object entity : header.datas) {
                rows.add(new Object[]{header, entity});
            }
        }
        if (adapter != null) {
            String lastIndex = null;
            for (int i = 0; i < adapter.sorted.size(); i++) {
                String index = (String) adapter.indexes.get(i);
                if (!index.equals(lastIndex)) {
                    rows.add(new Object[]{index});
                    lastIndex = index;
                }
                rows.add(new Object[]{i});
            }
        }
        rowAdapter.notifyDataSetChanged();
    }

    private e headerOfType(int viewType) {
        for (e header : headers) {
            if (header.a() == viewType) {
                return header;
            }
        }
        throw new IllegalArgumentException("no header of view type " + viewType);
    }

    private void onRowClick(View v, int position) {
        if (position < 0) {
            return;
        }
        Object[] row = rows.get(position);
        if (row[0] instanceof e) {
            e header = (e) row[0];
            if (header.headerClickListener != null) {
                header.headerClickListener.a(v, position, row[1]);
            }
        } else if (adapter.contentClickListener != null) {
            int i = (Integer) row[0];
            adapter.contentClickListener.a(v, (Integer) adapter.originalPositions.get(i), position,
                    adapter.sorted.get(i));
        }
    }
}
