package app.ui;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.callback.LambdaFunction;
import app.billing.PriceInfo;
import app.task.ThrowingFunction;

import com.welvinia.channelapp.BillingService;
import com.welvinia.channelapp.VideoPlayerActivity;
import com.welvinia.channelapp.WelcomeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import video.gideo.bostonupc.R;

/**
 * Kind 0 expands an ad tag template with device and content values and returns the string. Any
 * other kind adds a button per purchasable product and returns null.
 */
public final class TemplateOrSkuRenderer implements ThrowingFunction {
    public final Object activity;
    public final Object first;
    public final Object second;
    // selects which of the handler bodies runs
    public final int kind;

    public TemplateOrSkuRenderer(Activity activity, Object first, Object second, int targetId) {
        kind = targetId;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override public Object apply(Object o) {
        switch (kind) {
            case 0:
                VideoPlayerActivity activity = (VideoPlayerActivity) this.activity;
                StringFlagPair item = (StringFlagPair) this.first;
                String tagTemplate = (String) this.second;
                // The task result o is the IP address string for kind 0 and a product list
                // otherwise.
                String ipAddress = (String) o;
                Pattern pattern = VideoPlayerActivity.TAG_PATTERN;
                Objects.requireNonNull(activity);
                Map<String, String> map = new HashMap<>();
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                map.put("WIDTH", String.valueOf(metrics.widthPixels));
                map.put("HEIGHT", String.valueOf(metrics.heightPixels));
                map.put("IP_ADDRESS", ipAddress);
                // http.agent may be unset, which puts null in the map.
                map.put("USER_AGENT", System.getProperty("http.agent"));
                map.put("APP_NAME", activity.getString(R.string.appName));
                map.put("APP_BUNDLE_ID", "com.example.channelapp");
                map.put("APP_STORE_URL", "https://play.google.com/store/apps/details?id=com.example.channelapp");
                map.put("APP_VERSION", "1.8.0-googleplay");
                map.put("DEVICE_MAKE", Build.BRAND);
                map.put("DEVICE_MODEL", Build.MODEL);
                map.put("CONTENT_ID", activity.video.id);
                map.put("CONTENT_TITLE", activity.video.title);
                int sequence = activity.video.sequence;
                // A sequence of 0 yields an empty CONTENT_LENGTH rather than "0".
                String sequence1 = sequence == 0 ? "" : String.valueOf(sequence);
                map.put("CONTENT_LENGTH", sequence1);
                // Without an item, both DO_NOT_TRACK and ADVERTISING_ID stay out of the map.
                if (item != null) {
                    map.put("DO_NOT_TRACK", item.flag ? "1" : "0");
                    map.put("ADVERTISING_ID", item.value);
                }
                // This is the current time in milliseconds, so each expansion differs. For
                // example, two calls a second apart differ by about 1000.
                map.put("CACHEBUSTER", String.valueOf(new Date().getTime()));

                Pattern p = VideoPlayerActivity.TAG_PATTERN;
                LambdaFunction function = new LambdaFunction(map, 10);
                int r_index = 0;
                SimpleDateFormat dateFormat = DeviceUtil.dateFormat;
                StringBuilder buffer = new StringBuilder();
                Matcher matcher = p.matcher(tagTemplate);
                // replace each placeholder found by the pattern with the value the function gives for it
                while (r_index < tagTemplate.length() && matcher.find(r_index)) {
                    buffer.append(tagTemplate, r_index, matcher.start());
                    buffer.append((String) function.apply(matcher));
                    // find(int) resets the matcher and searches from r_index, so the loop resumes
                    // right after the last replacement.
                    r_index = matcher.end();
                    matcher.reset();
                }
                // After the last match the rest is copied verbatim, so a template with no match
                // comes back unchanged.
                return buffer.append(tagTemplate, r_index, tagTemplate.length()).toString();
            default:
                WelcomeActivity activity2 = (WelcomeActivity) this.activity;
                LinearLayout container = (LinearLayout) this.first;
                ProgressBar progressBar = (ProgressBar) this.second;
                List skus = (List) o;
                Map<String, String> periods = WelcomeActivity.periodNames;
                Objects.requireNonNull(activity2);
                LinearLayout.LayoutParams params;
                // An empty product list throws, so no buttons are added and the progress bar stays
                // visible.
                if (skus.size() == 0) {
                    throw new RuntimeException("There are no active skus that can be subscribed.");
                } else {
                    params = activity2.createButtonParams();
                    Iterator it = skus.iterator();
                    while (true) {
                        if (!it.hasNext()) break;
                        BillingService.Product info = (BillingService.Product) it.next();
                        // Only products with intro price info get a button. The rest are skipped
                        // without notice.
                        if (info.getIntroPriceInfo() != null) {
                            String tag;
                            Button button = new Button(activity2);
                            button.setLayoutParams(params);
                            if (info.getPriceInfo() != null) {
                                Object[] ob_array = new Object[4];
                                ob_array[0] = info.getTitle();
                                ob_array[1] = info.getId();
                                // The period name is looked up by the intro price info's string.
                                // An unknown one gives null.
                                ob_array[2] = periods.get(info.getIntroPriceInfo().toString());
                                PriceInfo pricing = info.getPriceInfo();
                                StringBuilder periodText = new StringBuilder();
                                int flag = 0;
                                Iterator it1 = TimeUnitTable.UNITS.iterator();
                                while (true) {
                                    if (!it1.hasNext()) break;
                                    TimeUnitTable.TimeUnitEntry unit = (TimeUnitTable.TimeUnitEntry) it1.next();
                                    // Zero amounts are left out, e.g. 0 years, 1 month, 2 weeks
                                    // gives "1 month, 2 weeks".
                                    int amount = pricing.getAmount(unit.unit);
                                    if (amount > 0) {
                                        if (flag != 0) {
                                            periodText.append(", ");
                                        }
                                        periodText.append(amount);
                                        periodText.append(' ');
                                        // The singular is used only for exactly 1, e.g. "1 day"
                                        // but "3 days".
                                        periodText.append(amount == 1 ? unit.singularName : unit.pluralName);
                                        flag = 1;
                                    }
                                }
                                ob_array[3] = periodText.toString();
                                tag = activity2.getString(R.string.iapSubscriptionSummaryWithTrial, ob_array);
                            } else {
                                tag = activity2.getString(R.string.iapSubscriptionSummary, info.getTitle(), info.getId(), periods.get(info.getIntroPriceInfo().toString()));
                            }
                            button.setText(tag);
                            button.setOnClickListener(new WelcomeItemClickListener(activity2, info));
                            container.addView(button);
                            if (info.getPriceInfo() != null) {
                                // This is shown once any listed product has price info, and it is
                                // never hidden again here.
                                activity2.findViewById(R.id.freeTrialInformation).setVisibility(0);
                            }
                        }
                    }
                    // The progress bar is hidden only after every button is added.
                    progressBar.setVisibility(8);
                }
                break;
        }
        return null;
    }
}
