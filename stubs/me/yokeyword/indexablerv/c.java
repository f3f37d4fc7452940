package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for IndexableRecyclerView's IndexableAdapter (obfuscated c): sets each entity's pinyin,
 * sorts the entities by it under index letters A-Z ("#" last, for the rest) and has the
 * IndexableLayout show a title row per letter above its content rows.
 */
public abstract class c<T extends IndexableEntity> {

    /** IndexCallback: the sorted entities, once they are shown. */
    public interface a_2<T> {
        void a(List<T> datas);
    }

    /** OnItemContentClickListener: (view, position in the given list, row position, entity). */
    public interface b_2<T> {
        void a(View view, int originalPosition, int currentPosition, T entity);
    }

    final List<T> sorted = new ArrayList<>();
    final List<String> indexes = new ArrayList<>();
    final List<Integer> originalPositions = new ArrayList<>();
    b_2<T> contentClickListener;
    IndexableLayout layout;

    /** onCreateTitleViewHolder */
    public abstract RecyclerView.ViewHolder a(ViewGroup parent);

    /** onCreateContentViewHolder */
    public abstract RecyclerView.ViewHolder b(ViewGroup parent);

    /** onBindTitleViewHolder */
    public abstract void a(RecyclerView.ViewHolder holder, String indexTitle);

    /** onBindContentViewHolder */
    public abstract void a(RecyclerView.ViewHolder holder, T entity);

    /** setDatas */
    public void a(final List<T> datas, a_2<T> callback) {
        // This stub converts, sorts and refreshes on the calling thread and calls the callback
        // before returning, while the library's setDatas does this work off the main thread and
        // reports back later.
        final List<String> pinyins = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            String pinyin = pinyin(datas.get(i).getFieldIndexBy());
            datas.get(i).setFieldPinyinIndexBy(pinyin);
            pinyins.add(pinyin);
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer x, Integer y) {
                return sortKey(pinyins.get(x)).compareTo(sortKey(pinyins.get(y)));
            }
        });
        sorted.clear();
        indexes.clear();
        originalPositions.clear();
        for (int i : order) {
            sorted.add(datas.get(i));
            indexes.add(index(pinyins.get(i)));
            originalPositions.add(i);
        }
        if (layout != null) {
            layout.refresh();
        }
        if (callback != null) {
            callback.a(new ArrayList<>(sorted));
        }
    }

    /** setOnItemContentClickListener */
    public void a(b_2<T> listener) {
        contentClickListener = listener;
    }

    private static String index(String pinyin) {
        char first = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    // "#" rows go after Z
    private static String sortKey(String pinyin) {
        return index(pinyin).equals("#") ? "\uffff" + pinyin : pinyin;
    }

    static String pinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char ch : (text == null ? "" : text).toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not with this format
            }
            pinyin.append(readings != null && readings.length > 0
                    ? readings[0] : String.valueOf(Character.toLowerCase(ch)));
        }
        return pinyin.toString();
    }
}
