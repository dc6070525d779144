package com.moreappslibrary;

import android.app.Activity;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Stand-in for the more-apps library, which no registry serves, written from the splash screen's
 * calls. getXMLString fetches the app list at the given address off the main thread, parses it and
 * saves each app's icon in the app's files dir under the name that getIcon gives; getVAlBool is
 * true once the list and the icons are in. The list is plain XML, one element per app:
 * {@code <apps><app name="…" icon="icon address" link="store link" campaign="…"/></apps>}.
 */
public class MoreappsData {
    private static final String TAG = "MoreappsData";
    private final File filesDir;
    private final ArrayList<String> appName = new ArrayList<>();
    private final ArrayList<String> icon = new ArrayList<>();
    private final ArrayList<String> iconUrl = new ArrayList<>();
    private final ArrayList<String> appLink = new ArrayList<>();
    private final ArrayList<String> campaignName = new ArrayList<>();
    private volatile boolean ready;
    private volatile boolean closed;

    public MoreappsData(Activity activity) {
        filesDir = activity.getApplicationContext().getFilesDir();
    }

    /**
     * imageType names the images to fetch and prefixes their file names; the four numbers ask for
     * the library's other image kinds, which this stand-in does not have.
     */
    public void getXMLString(Activity activity, String url, String imageType, int icons, int banners, int fullScreens, int texts) {
        new Thread(() -> {
            try {
                parse(new String(fetch(url), StandardCharsets.UTF_8), imageType);
                saveIcons();
                ready = !closed;
            } catch (IOException | XmlPullParserException e) {
                Log.e(TAG, "app list not loaded: " + e);
            }
        }).start();
    }

    private void parse(String xml, String imageType) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("app")) {
                appName.add(parser.getAttributeValue(null, "name"));
                iconUrl.add(parser.getAttributeValue(null, "icon"));
                appLink.add(parser.getAttributeValue(null, "link"));
                campaignName.add(parser.getAttributeValue(null, "campaign"));
                icon.add(imageType + "_" + icon.size());
            }
        }
    }

    private void saveIcons() throws IOException {
        for (int i = 0; i < icon.size() && !closed; i++) {
            try (OutputStream out = new FileOutputStream(new File(filesDir, icon.get(i)))) {
                out.write(fetch(iconUrl.get(i)));
            }
        }
    }

    private static byte[] fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address.trim()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    public boolean getVAlBool() {
        return ready;
    }

    public ArrayList<String> getAppName() {
        return appName;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public ArrayList<String> getAppLink() {
        return appLink;
    }

    public ArrayList<String> getCampaignName() {
        return campaignName;
    }

    /** Fetches the icons again, in the background, for an app list already read. */
    public void DownloadImageAgain(String imageType) {
        new Thread(() -> {
            try {
                saveIcons();
            } catch (IOException e) {
                Log.e(TAG, "icons not saved: " + e);
            }
        }).start();
    }

    /** Stops the work in progress; the lists read so far stay. */
    public void CloseParserMA() {
        closed = true;
    }
}
