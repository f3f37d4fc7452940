package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for IndexableRecyclerView's IndexableHeaderAdapter (obfuscated e): rows the
 * IndexableLayout shows above the indexed list, under their own title row (the stand-in has no
 * side index bar, so the index letter goes unused).
 */
public abstract class e<T> {

    /** OnItemHeaderClickListener: (view, row position, entity). */
    public interface a_2<T> {
        void a(View view, int currentPosition, T entity);
    }

    final String indexTitle;
    final List<T> datas;
    a_2<T> headerClickListener;
    IndexableLayout layout;

    public e(String index, String indexTitle, List<T> datas) {
        this.indexTitle = indexTitle;
        this.datas = datas;
    }

    /** getItemViewType of the content rows */
    public abstract int a();

    /** onCreateContentViewHolder */
    public abstract RecyclerView.ViewHolder a(ViewGroup parent);

    /** onBindContentViewHolder */
    public abstract void a(RecyclerView.ViewHolder holder, T entity);

    /** setOnItemHeaderClickListener */
    public void a(a_2<T> listener) {
        headerClickListener = listener;
    }

    /** notifyDataSetChanged */
    public void b() {
        if (layout != null) {
            layout.refresh();
        }
    }
}
