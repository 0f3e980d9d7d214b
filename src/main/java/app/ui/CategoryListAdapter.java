/*
 * Adapts a list of ChannelEntry categories to rows built from category_list_item. getView reuses
 * convertView when one is given. It looks the title up in the category_icon_title_keys string
 * array and shows the drawable at the same index of category_icon_title_values. The subtitle view
 * is hidden when the subtitle is empty.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvinia.channelapp.ChannelEntry;

import java.util.List;

import video.gideo.bostonupc.R;

public class CategoryListAdapter extends BaseAdapter {
    public final List<ChannelEntry> categories;
    public Context context;

    public CategoryListAdapter(Context context, List<ChannelEntry> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return this.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return this.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.category_list_item, null);
        } else {
            view = convertView;
        }
        ChannelEntry category = this.categories.get(position);
        ImageView iconView = (ImageView) view.findViewById(R.id.categoryIconView);
        Drawable drawable = null;
        Resources res = view.getResources();
        String title = category.title;
        // Both arrays are read again on every getView call. Keys and drawables are matched by
        // index, so the two arrays must stay in the same order, and the value array needs at least
        // as many entries as the key array.
        String[] iconTitleKeys = res.getStringArray(R.array.category_icon_title_keys);
        TypedArray iconDrawables = res.obtainTypedArray(R.array.category_icon_title_values);
        int i = 0;
        while (true) {
            if (i >= iconTitleKeys.length) {
                break;
            } else if (iconTitleKeys[i].equals(title)) {
                drawable = iconDrawables.getDrawable(i);
                break;
            } else {
                i++;
            }
        }
        // Recycling happens only after getDrawable has produced the drawable, so the chosen icon
        // is unaffected.
        iconDrawables.recycle();
        iconView.setImageDrawable(drawable);
        // When no key matches, drawable stays null and the icon becomes GONE, so the row takes up
        // no icon space.
        iconView.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.categoryListItemTitle)).setText(category.title);
        TextView subtitleView = (TextView) view.findViewById(R.id.categoryListItemSubtitle);
        String subtitle = category.subtitle;
        // The subtitle must be non-null, because a null one throws here. Both branches set the
        // visibility, so a recycled row never keeps the previous item's state.
        if (subtitle.equals("")) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
