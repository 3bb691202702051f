/*
 * Base list adapter that shows a visible item list and provides a Filter that narrows it by
 * matching a prefix against each item's toString. The first filter pass copies the current items
 * into originalItems, and later passes read that snapshot. publishResults swaps in the filtered
 * list, and from then on replaceItems writes into the snapshot, not into the visible list. The
 * lock object guards copies of these lists and writes to them, because Filter runs
 * performFiltering on a worker thread.
 */
package offerwall.ui;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterableListAdapter<T> extends BaseAdapter implements Filterable {
    public Context context;
    /**
     * getCount and getItem read this list; publishResults replaces it as a whole after each
     * filter.
     */
    public List<T> items;
    public final Object lock;

    /**
     * Null until the first filter runs; after that it holds the full, unfiltered source.
     */
    public ArrayList<T> originalItems;
    public ListFilter listFilter;

    public FilterableListAdapter(Context context) {
        ArrayList<T> items = new ArrayList<T>();
        this.lock = new Object();
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Filter getFilter() {
        if (listFilter == null) {
            listFilter = new ListFilter();
        }
        return listFilter;
    }

    @Override
    public final T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * replaceItems sends notifications only while this is true; notifyDataSetChanged sets it back
     * to true.
     */
    public boolean notifyOnChange = true;

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }


    public final class ListFilter extends Filter {
        @Override
        public final FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot is taken only once, under the lock, so every later filter starts from
            // the full list rather than from a previous filtered result.
            if (originalItems == null) {
                synchronized (lock) {
                    originalItems = new ArrayList<T>(items);
                }
            }

            List<T> values;

            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    values = new ArrayList<T>(originalItems);
                }
            } else {
                // Item strings are lowercased the same way, so matching ignores case under the
                // default locale.
                String prefixString = prefix.toString().toLowerCase();

                final List<T> list;
                synchronized (lock) {
                    list = new ArrayList<T>(originalItems);
                }

                final List<T> newValues = new ArrayList<T>();

                for (final T value : list) {
                    final String valueString = value.toString().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueString.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        // Otherwise any single-space-separated word may match, so "summer sale"
                        // matches the prefix "sa" through its second word.
                        final String[] words = valueString.split(" ");
                        final int wordCount = words.length;

                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                // Stop at the first matching word so that an item is added only
                                // once.
                                break;
                            }
                        }
                    }
                }

                values = newValues;
            }
            results.values = values;
            results.count = values.size();

            return results;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            items = (List<T>) results.values;
            // When nothing matches, the view is invalidated instead of being told the data
            // changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Empties the backing list and then adds the new elements. Once a filter has run, this updates
     * originalItems, so the visible rows change only when the next filter publishes. A null list
     * leaves the backing list empty.
     */
    public final void replaceItems(ArrayList list) {
        synchronized (lock) {
            if (originalItems != null) {
                originalItems.clear();
            } else {
                items.clear();
            }
        }
        // Notifying after the clear as well as after the add means a null list still refreshes the
        // view to empty.
        if (notifyOnChange)
            notifyDataSetChanged();
        if (list == null)
            return;
        synchronized (lock) {
            if (originalItems != null) {
                originalItems.addAll(list);
            } else {
                items.addAll(list);
            }
        }
        if (notifyOnChange)
            notifyDataSetChanged();
    }
}
