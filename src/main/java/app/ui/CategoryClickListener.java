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

    public CategoryClickListener(CategoryListFragment categoryListFragment, List list) {
        this.fragment = categoryListFragment;
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        CategoryListFragment categoryListFragment = this.fragment;
        List list = this.list;
        int i2 = CategoryListFragment.defaultCode;
        Objects.requireNonNull(categoryListFragment);
        // Priority-2 entries never become the selection. The tapped row is unchecked and the
        // previous selection is rechecked, unless it is -1 (none).
        if (((ChannelEntry) list.get(i)).priority == 2) {
            categoryListFragment.listView.setItemChecked(i, false);
            int listIndex = categoryListFragment.selectedPosition;
            if (listIndex != -1) {
                categoryListFragment.listView.setItemChecked(listIndex, true);
            }
        } else {
            categoryListFragment.selectedPosition = i;
        }
        // The listener hears about every tap, priority-2 ones included.
        categoryListFragment.m_listener.onCategorySelected((ChannelEntry) list.get(i), false);
    }
}
