/*
 * Loads the application settings from the server. apply schedules a fresh loader as a background
 * task, and compute does the work there. It requests getSettings for the account id in the app
 * resources, then reads the children of the XML response into a config holder, which becomes a
 * VideoMetadata.
 */
package app.ui;

import com.welvinia.channelapp.ChannelApplication;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.api.ApiRequest;
import app.api.VideoMetadata;
import app.task.Computation;
import app.task.Function;
import app.xml.handlers.XmlFieldHandler;

import video.gideo.bostonupc.R;

/**
 * Loads application settings from the server.
 */
public final class SettingsLoader implements Function, Computation {
    public final ChannelApplication application;

    public SettingsLoader(ChannelApplication application) {
        this.application = application;
    }

    @Override
    public Object apply(Object input) {
        // Ignores its input and runs a new instance, so each apply call starts a separate request.
        return android.support.v4.media.TaskHelpers.runInBackground(new SettingsLoader(application));
    }

    @Override
    public Object compute() throws IOException, XmlPullParserException {
        ApiRequest client = application.settingsRepository;
        String accountId = ChannelApplication.getAppContext().getString(R.string.accountID);
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "getSettings");
        params.put("AccountID", accountId);
        XmlPullParser parser = client.fetchXml(params, false);
        VideoMetadata.ConfigHolder builder = new VideoMetadata.ConfigHolder();
        // An XmlFieldHandler fills builder.settings while the children of the response element are
        // visited; the settings are read only after that whole element has been consumed.
        XmlFieldHandler visitor = new XmlFieldHandler(parser, builder, 6);
        PlatformXmlParser.forEachChild(parser, "response", visitor);
        return new VideoMetadata(builder.settings);
    }
}
