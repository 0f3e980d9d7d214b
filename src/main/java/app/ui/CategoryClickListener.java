package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.welvinia.channelapp.CategoryListFragment;
import com.welvinia.channelapp.ChannelEntry;

import java.util.List;
import java.util.Objects;

public final class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final CategoryListFragment fragment;
    public final List list;

    public CategoryClickListener(CategoryListFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Objects.requireNonNull(fragment);
        // Search entries (type 2) never become the selection. The tapped row is unchecked and the
        // previous selection is rechecked, unless it is -1 (none).
        if (((ChannelEntry) list.get(position)).type == 2) {
            fragment.listView.setItemChecked(position, false);
            int selected = fragment.selectedPosition;
            if (selected != -1) {
                fragment.listView.setItemChecked(selected, true);
            }
        } else {
            fragment.selectedPosition = position;
        }
        // The listener hears about every tap, search entries included.
        fragment.m_listener.onCategorySelected((ChannelEntry) list.get(position), false);
    }
}
