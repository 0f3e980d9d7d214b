/*
 * Adapts ContentItem entries to rows built from video_list_item. getView reuses convertView when
 * given and fills the image, title, subtitle, description and duration. Each optional part gets an
 * explicit visibility in both branches, so a recycled row never shows the previous item's parts.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvinia.channelapp.ContentItem;
import com.welvinia.channelapp.VideoEntry;

import java.util.List;
import java.util.Locale;

import video.gideo.bostonupc.R;

public class VideoListAdapter extends BaseAdapter {
    public final Context context;
    public final List<ContentItem> items;

    public VideoListAdapter(Context context, List<ContentItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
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
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.video_list_item, null);
        } else {
            view = convertView;
        }
        ContentItem item = this.items.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.videoListItemImage);
        FrameLayout imageContainer = (FrameLayout) view.findViewById(R.id.videoImageContainer);
        // An empty image url hides the whole image frame.
        if (DeviceUtil.isEmpty(item.getImageUrl())) {
            // Only the container is hidden; the ImageView may still hold an image from a recycled
            // row, but it is not visible.
            imageContainer.setVisibility(View.GONE);
        } else {
            // The shared ImageLoader is created on first use and kept in a static field for later
            // rows.
            if (ImageLoader.instance == null) {
                ImageLoader.instance = new ImageLoader();
            }
            ImageLoader.instance.displayImage(item.getImageUrl(), imageView, ImageLoader.ImageCallback.WRAP_HEIGHT);
            imageContainer.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.videoListItemTitle)).setText(item.getTitle());
        TextView subtitleView = (TextView) view.findViewById(R.id.videoListItemSubtitle);
        String subtitle = item.getSubtitle();
        if (DeviceUtil.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        TextView descriptionView = (TextView) view.findViewById(R.id.videoListItemDescription);
        String description = item.getDescription();
        if (DeviceUtil.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        }
        // Only VideoEntry items carry a length. Other items count as 0 seconds, which hides the
        // duration view.
        int lengthSeconds = item instanceof VideoEntry ? ((VideoEntry) item).lengthSeconds : 0;
        TextView durationView = (TextView) view.findViewById(R.id.videoListItemDuration);
        // The duration is shown as minutes and zero-padded seconds: 125 gives 2:05 and 3600 gives
        // 60:00, since minutes never roll over into hours. Locale.ENGLISH keeps the digits ASCII.
        durationView.setText(String.format(Locale.ENGLISH, "%d:%02d", lengthSeconds / 60, lengthSeconds % 60));
        durationView.setVisibility(lengthSeconds != 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
