/*
 * Task callback with two unrelated bodies chosen by kind. Kind 0 receives the IP address from the
 * task that ChainedCallback transforms, builds a map of device, app, content and tracking values,
 * and returns the tag template with each pattern match replaced through LambdaFunction. Any other
 * kind receives a product list, adds one subscription button per product with a subscription
 * period to the given container, reveals the free-trial note when a product has a trial, and hides
 * the progress bar. The three Object fields are cast according to kind, so the constructor
 * arguments must match the kind.
 */
package app.ui;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.callback.LambdaFunction;
import app.billing.PriceInfo;
import app.task.ThrowingFunction;

import com.welvinia.channelapp.BillingService;
import com.welvinia.channelapp.VideoPlayerActivity;
import com.welvinia.channelapp.WelcomeActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import video.gideo.bostonupc.R;

public final class TemplateOrSkuRenderer implements ThrowingFunction {
    /**
     * Holds a VideoPlayerActivity for kind 0 and a WelcomeActivity for other kinds; the wrong type
     * throws ClassCastException when apply runs.
     */
    public final Object activity;
    /**
     * Kind 0: the advertising id info, which may be null. Other kinds: the LinearLayout that
     * receives the buttons.
     */
    public final Object first;
    /**
     * Kind 0: the tag template. Other kinds: the progress bar that is hidden once the buttons are
     * added.
     */
    public final Object second;
    // selects which of the handler bodies runs
    public final int kind;

    public TemplateOrSkuRenderer(Activity activity, Object first, Object second, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override public Object apply(Object input) {
        switch (kind) {
            case 0:
                VideoPlayerActivity activity = (VideoPlayerActivity) this.activity;
                StringFlagPair adIdInfo = (StringFlagPair) this.first;
                String tagTemplate = (String) this.second;
                // The task result is the IP address string for kind 0 and a product list
                // otherwise.
                String ipAddress = (String) input;
                Objects.requireNonNull(activity);
                Map<String, String> map = new HashMap<>();
                // Display size in pixels as the activity's resources report it now; for example,
                // 1920 by 1080 is stored as "1920" and "1080".
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                map.put("WIDTH", String.valueOf(metrics.widthPixels));
                map.put("HEIGHT", String.valueOf(metrics.heightPixels));
                map.put("IP_ADDRESS", ipAddress);
                // System.getProperty returns null when http.agent is unset, and that null is then
                // stored under USER_AGENT.
                map.put("USER_AGENT", System.getProperty("http.agent"));
                map.put("APP_NAME", activity.getString(R.string.appName));
                map.put("APP_BUNDLE_ID", "com.example.channelapp");
                map.put("APP_STORE_URL", "https://play.google.com/store/apps/details?id=com.example.channelapp");
                map.put("APP_VERSION", "1.8.0-googleplay");
                map.put("DEVICE_MAKE", Build.BRAND);
                map.put("DEVICE_MODEL", Build.MODEL);
                map.put("CONTENT_ID", activity.video.id);
                map.put("CONTENT_TITLE", activity.video.title);
                int lengthSeconds = activity.video.lengthSeconds;
                // A length of 0 yields an empty CONTENT_LENGTH rather than "0".
                String contentLength = lengthSeconds == 0 ? "" : String.valueOf(lengthSeconds);
                map.put("CONTENT_LENGTH", contentLength);
                // Without advertising id info, both DO_NOT_TRACK and ADVERTISING_ID stay out of the
                // map.
                if (adIdInfo != null) {
                    map.put("DO_NOT_TRACK", adIdInfo.limitAdTracking ? "1" : "0");
                    map.put("ADVERTISING_ID", adIdInfo.adId);
                }
                // Milliseconds since the epoch at render time, so two renders of the same template
                // differ here.
                map.put("CACHEBUSTER", String.valueOf(new Date().getTime()));

                // The map goes to LambdaFunction with kind 10, and the loop below calls it once
                // per match to get the replacement text.
                LambdaFunction function = new LambdaFunction(map, 10);
                // position is the index of the first template character not yet copied into
                // buffer.
                int position = 0;
                StringBuilder buffer = new StringBuilder();
                Matcher matcher = VideoPlayerActivity.TAG_PATTERN.matcher(tagTemplate);
                // replace each placeholder found by the pattern with the value the function gives for it
                while (position < tagTemplate.length() && matcher.find(position)) {
                    // Copies the literal text between the previous match and this one. Example:
                    // for a template of "a", then a match, then "b", this copies "a", the
                    // function's value follows, position moves past the match, and the final
                    // append adds "b".
                    buffer.append(tagTemplate, position, matcher.start());
                    buffer.append((String) function.apply(matcher));
                    // find(int) resets the matcher and searches from position, so the loop resumes
                    // right after the last replacement.
                    position = matcher.end();
                    matcher.reset();
                }
                // Appends the tail after the last match. A template with no match comes back
                // unchanged, and an empty template returns an empty string without searching.
                return buffer.append(tagTemplate, position, tagTemplate.length()).toString();
            default:
                WelcomeActivity welcomeActivity = (WelcomeActivity) this.activity;
                LinearLayout container = (LinearLayout) this.first;
                ProgressBar progressBar = (ProgressBar) this.second;
                List products = (List) input;
                Map<String, String> periods = WelcomeActivity.periodNames;
                Objects.requireNonNull(welcomeActivity);
                LinearLayout.LayoutParams params;
                // The exception leaves apply before any button is added, and the progress bar is
                // not hidden.
                if (products.size() == 0) {
                    throw new RuntimeException("There are no active skus that can be subscribed.");
                } else {
                    // One LayoutParams object is shared by every button this loop adds.
                    params = welcomeActivity.createButtonParams();
                    Iterator productIterator = products.iterator();
                    while (true) {
                        if (!productIterator.hasNext()) break;
                        BillingService.Product product = (BillingService.Product) productIterator.next();
                        // Only products with a subscription period get a button. The rest are
                        // skipped without notice.
                        if (product.getIntroPriceInfo() != null) {
                            String summary;
                            Button button = new Button(welcomeActivity);
                            button.setLayoutParams(params);
                            if (product.getPriceInfo() != null) {
                                Object[] summaryArgs = new Object[4];
                                summaryArgs[0] = product.getTitle();
                                summaryArgs[1] = product.getId();
                                // The period name is looked up by the subscription period's
                                // string. An unknown one gives null.
                                summaryArgs[2] = periods.get(product.getIntroPriceInfo().toString());
                                PriceInfo trialPeriod = product.getPriceInfo();
                                StringBuilder periodText = new StringBuilder();
                                // Works as a flag: it is 0 until the first nonzero unit is written
                                // and 1 after, so ", " goes only between parts.
                                int needsSeparator = 0;
                                // Units come largest first from TimeUnitTable. Example: if
                                // getAmount gives 1 for weeks, 3 for days and 0 elsewhere,
                                // periodText becomes "1 week, 3 days". All zeros leave it empty.
                                Iterator unitIterator = TimeUnitTable.UNITS.iterator();
                                while (true) {
                                    if (!unitIterator.hasNext()) break;
                                    TimeUnitTable.TimeUnitEntry unit = (TimeUnitTable.TimeUnitEntry) unitIterator.next();
                                    int amount = trialPeriod.getAmount(unit.unit);
                                    if (amount > 0) {
                                        if (needsSeparator != 0) {
                                            periodText.append(", ");
                                        }
                                        periodText.append(amount);
                                        periodText.append(' ');
                                        periodText.append(amount == 1 ? unit.singularName : unit.pluralName);
                                        needsSeparator = 1;
                                    }
                                }
                                summaryArgs[3] = periodText.toString();
                                // Title, id, period name and trial text fill the resource's format
                                // arguments in that order.
                                summary = welcomeActivity.getString(R.string.iapSubscriptionSummaryWithTrial, summaryArgs);
                            } else {
                                // Without a trial, only title, id and period name are passed, and
                                // the shorter summary resource is used.
                                summary = welcomeActivity.getString(R.string.iapSubscriptionSummary, product.getTitle(), product.getId(), periods.get(product.getIntroPriceInfo().toString()));
                            }
                            button.setText(summary);
                            // Each button gets its own listener bound to its product.
                            button.setOnClickListener(new WelcomeItemClickListener(welcomeActivity, product));
                            container.addView(button);
                            if (product.getPriceInfo() != null) {
                                // This is shown once any listed product has a free trial, and it is
                                // never hidden again here.
                                welcomeActivity.findViewById(R.id.freeTrialInformation).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Reached only after the loop ends without an exception, once all buttons are
                    // in the container.
                    progressBar.setVisibility(View.GONE);
                }
                break;
        }
        // Kind 0 has already returned its string above, so only the other kinds return null here.
        return null;
    }
}
