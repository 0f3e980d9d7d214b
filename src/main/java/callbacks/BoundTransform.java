/*
 * Binds the loaded categories to the fragment's ListView through an adapter and a click listener
 * that share the same list. In two-pane mode with at least one row, it checks row 0, stores 0 as
 * selectedPosition and reports that entry to the fragment's listener, so the detail pane is filled
 * without a tap.
 */
package callbacks;

import android.widget.ListView;

import app.task.ThrowingFunction;
import app.ui.CategoryClickListener;
import app.ui.CategoryListAdapter;

import com.welvinia.channelapp.CategoryListFragment;
import com.welvinia.channelapp.ChannelEntry;

import java.util.List;

/**
 * Shows the loaded categories in the CategoryListFragment owner. In two panes the first row is
 * selected at once.
 */
public final class BoundTransform implements ThrowingFunction {
    public final Object owner;
    public final int kind;

    public BoundTransform(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        CategoryListFragment fragment = (CategoryListFragment) this.owner;
        List<ChannelEntry> list = (List<ChannelEntry>) input;
        ListView listView = fragment.listView;
        listView.setAdapter(new CategoryListAdapter(listView.getContext(), list));
        listView.setOnItemClickListener(new CategoryClickListener(fragment, list));
        // An empty list skips the selection, because list.get(0) would throw.
        if (fragment.m_twoPane && !list.isEmpty()) {
            listView.setItemChecked(0, true);
            fragment.selectedPosition = 0;
            fragment.m_listener.onCategorySelected(list.get(0), true);
        }
        return null;
    }
}
