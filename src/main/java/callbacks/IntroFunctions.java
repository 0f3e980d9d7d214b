package callbacks;

import app.task.ThrowingFunction;

import com.welvinia.channelapp.CategoryListActivity;
import com.welvinia.channelapp.IntroActivity;

/**
 * LAUNCH_TARGET picks the first screen from the session: the category list with one, the intro
 * without.
 */
public final class IntroFunctions implements ThrowingFunction {
    public static final IntroFunctions LAUNCH_TARGET = new IntroFunctions();

    @Override
    public final Object apply(Object tokenInfo) {
        return tokenInfo != null ? CategoryListActivity.class : IntroActivity.class;
    }
}
