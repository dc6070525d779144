/*
 * Covers the home screen, today's match, the about screen and the sign helpers against JSON the
 * test serves. serveDay and serveMatch put files into AppTestBase's served map under the paths the
 * app requests, with dates built by day in Locale.US. await polls the main looper while the app
 * fetches on other threads. page reads a fragment's text by its section number, so results are
 * checked per day rather than per pager position.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class HomeTest extends AppTestBase {

    /**
     * Date offset days from now; Locale.US keeps the digits Latin whatever the default locale is.
     */
    private static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /** Serves the horoscope file of the day at offset, whose Scorpio texts are tagged with that word. */
    private void serveDay(int offset, String word) {
        // The key is year/month/day-month-year.json. Because the server matches on path endings,
        // any prefix the app puts before it still matches. Only aries and scorpio entries are
        // present.
        served.put("/" + day(offset, "yyyy/MM/dd-MM-yyyy") + ".json", ("{\"daily_horoscope\":["
                + "{\"name\":\"aries\",\"sign\":{\"general\":\"aries " + word + "\",\"love\":\"x\",\"money\":\"x\",\"work\":\"x\"}},"
                + "{\"name\":\"scorpio\",\"sign\":{\"general\":\"general " + word + "\",\"love\":\"love " + word
                + "\",\"money\":\"money " + word + "\",\"work\":\"work " + word + "\"}}]}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Resource id the ImageView's drawable was created from, for comparison with R.drawable
     * constants.
     */
    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Matches on section_number: 1 is yesterday, 2 today, 3 tomorrow. Returns an empty string when
     * no such fragment exists yet, so await keeps polling.
     */
    private static String page(yourHoroscope home, int section) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("section_number") == section) {
                return ((PlaceholderFragment) fragment).horoscopeResult.getText().toString();
            }
        }
        return "";
    }

    @Test
    public void homeShowsTheSignAndEachDaysHoroscope() {
        serveDay(-1, "yesterday");
        serveDay(0, "today");
        serveDay(1, "tomorrow");
        // 25/10/1990 falls in Scorpio's 23 October to 21 November range, hence the expected sign,
        // range text and image.
        yourHoroscope home = home();
        assertEquals("Scorpio", text(home, R.id.user_zodiac_sign));
        assertEquals("(Oct 23 - Nov 21)", text(home, R.id.sign_date_textview));
        assertEquals(R.drawable.scorpio, image(home, R.id.your_zodiac_sign));

        // The pages load over HTTP on other threads, so the test waits for all three texts before
        // reading them.
        await(() -> page(home, 1).contains("work yesterday") && page(home, 2).contains("work today")
                && page(home, 3).contains("work tomorrow"));
        // Each day shows its four parts in order, each heading on its own line, with blank lines
        // between parts.
        assertEquals("General\ngeneral yesterday\n\nLove\nlove yesterday\n\nMoney\nmoney yesterday\n\nWork\nwork yesterday", page(home, 1));
        assertTrue(page(home, 2).contains("love today") && page(home, 3).contains("money tomorrow"));

        ViewPager pager = home.findViewById(R.id.pager);
        // Pager position 1 is section 2, today, under SectionPageAdapter's position + 1 mapping.
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.yesterday_textview).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.yesterday_active_textview).getVisibility());
        home.findViewById(R.id.tomorrow_textview).performClick();
        assertEquals(2, pager.getCurrentItem());

        // The second entry of the fragment list is long-clicked; the copied clip must start with
        // its text, so extra text may follow it.
        PlaceholderFragment today = (PlaceholderFragment) home.getSupportFragmentManager().getFragments().get(1);
        today.horoscopeResult.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(today.horoscopeResult.getText().toString()));

        // Sharing from the action bar popup sends ACTION_SEND and leaves the stored share count at
        // 1.
        home.findViewById(R.id.action_bar_image).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.shareTxt).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(1, prefs("MYPREFERENCE").getInt("count", 0));

        // The first back leaves home open, and only the second finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void dataFilesAreAskedForWithLatinDigitsInAnyLocale() {
        Locale before = Locale.getDefault();
        // Under ar-EG, default-locale formatting can give non-Latin digits. The served paths use
        // Latin ones, so the pages and the match load only if the app's requests use Latin digits
        // too.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            serveDay(0, "today");
            serveMatch();
            yourHoroscope home = home();
            await(() -> page(home, 2).contains("work today"));
            home.findViewById(R.id.matchbtn).performClick();
            matchActivity match = next(home, matchActivity.class);
            await(() -> text(match, R.id.love_match_sign_name).equals("cancer"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void withoutAStoredBirthDateHomeShowsGemini() {
        // With no stored birth date, the home screen falls back to Gemini.
        assertEquals("Gemini", text(start(yourHoroscope.class, null), R.id.user_zodiac_sign));
    }

    @Test
    public void aMalformedDayArrivingAfterHomeIsLeftDoesNotCrash() {
        // A body of {} has no daily_horoscope, and the latch holds every answer back until after
        // the screen is destroyed.
        served.put("/" + day(0, "yyyy/MM/dd-MM-yyyy") + ".json", "{}".getBytes(StandardCharsets.UTF_8));
        answer = new CountDownLatch(1);
        storeUser("Asha", "25/10/1990");
        ActivityController<yourHoroscope> home = Robolectric.buildActivity(yourHoroscope.class).setup();
        idle();
        home.pause().stop().destroy();
        // Cleared so the wait below sees only the value written by the late response.
        PlaceholderFragment.dailyresult[1] = null;
        answer.countDown();
        await(() -> PlaceholderFragment.dailyresult[1] != null);
        // The late, malformed day must still land in slot 1 as the connection_error text.
        assertEquals(app().getString(R.string.connection_error), PlaceholderFragment.dailyresult[1]);
    }

    @Test
    public void withoutTheServerThePageShowsTheNetworkMessage() {
        // Points the app at a loopback port other than the test server's, so the fetch fails and
        // today's page shows the network message.
        System.setProperty("dataServer", "http://127.0.0.1:9");
        yourHoroscope home = home();
        await(() -> page(home, 2).equals("Check Your Network Connection"));
    }

    @Test
    public void pickingASignShowsItOnHome() {
        yourHoroscope home = home();
        home.findViewById(R.id.your_zodiac_sign).performClick();
        ZodiacSignActivity signs = next(home, ZodiacSignActivity.class);
        RecyclerView grid = signs.findViewById(R.id.zodiac_signs_gridview);
        // Grid child 4 is Leo; picking it starts a new home screen for that sign.
        grid.getChildAt(4).performClick();
        yourHoroscope leo = next(signs, yourHoroscope.class);
        assertEquals("Leo", text(leo, R.id.user_zodiac_sign));
        assertEquals("(July 23 - Aug 22)", text(leo, R.id.sign_date_textview));
        assertEquals(R.drawable.leo, image(leo, R.id.your_zodiac_sign));
    }

    private void serveMatch() {
        // Match files sit under year/zodiacmatch/ with an unpadded d-M-yyyy name, unlike the daily
        // files.
        served.put("/" + day(0, "yyyy") + "/zodiacmatch/" + day(0, "d-M-yyyy") + ".json", ("{\"today_match\":["
                + "{\"name\":\"aries\",\"sign\":{\"love\":\"leo\",\"friendship\":\"leo\",\"career\":\"leo\"}},"
                + "{\"name\":\"scorpio\",\"sign\":{\"love\":\"cancer\",\"friendship\":\"virgo\",\"career\":\"capricorn\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void todaysMatchShowsTheServersSignsOrTheErrorText() {
        serveMatch();
        yourHoroscope home = home();
        home.findViewById(R.id.matchbtn).performClick();
        matchActivity match = next(home, matchActivity.class);
        assertEquals("Scorpio", text(match, R.id.user_zodiac_sign_name_match));
        // The signs arrive asynchronously; the love sign is awaited, and the other two are then
        // read as already set.
        await(() -> text(match, R.id.love_match_sign_name).equals("cancer"));
        assertEquals("virgo", text(match, R.id.friendship_match_sign_name));
        assertEquals("capricorn", text(match, R.id.career_match_sign_name));
        assertEquals(R.drawable.cancer, image(match, R.id.love_match_image));
        assertEquals(R.drawable.virgo, image(match, R.id.friendship_match_image));
        assertEquals(R.drawable.capricorn, image(match, R.id.career_match_image));

        match.findViewById(R.id.sharebtn_match).performClick();
        Intent share = shadowOf(match).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Love: cancer"));

        // With nothing served the request gets a 404. The screen then shows check_the_date in the
        // scrolling text view and hides the scroll view.
        served.clear();
        matchActivity missing = start(matchActivity.class, new Intent().putExtra("userZodiacSignName", "Scorpio"));
        await(() -> missing.findViewById(R.id.horizontal_scroll_textview).getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.check_the_date), text(missing, R.id.horizontal_scroll_textview));
        assertEquals(View.INVISIBLE, missing.findViewById(R.id.horizontal_scrollview).getVisibility());
    }

    @Test
    public void aboutShowsTheSignItWasStartedWith() {
        // about takes its sign from the userZodiacSignName extra and passes the same extra on to
        // matchActivity.
        about about = start(about.class, new Intent().putExtra("userZodiacSignName", "Pisces"));
        assertEquals("Pisces", text(about, R.id.user_zodiac_sign_name_about));
        assertEquals(R.drawable.pisces, image(about, R.id.user_zodiac_sign_image_about));
        about.findViewById(R.id.aboutmatchbtn).performClick();
        assertEquals("Pisces", next(about, matchActivity.class).getIntent().getStringExtra("userZodiacSignName"));
    }

    @Test
    public void versionTaskBuildsTheAriesText() {
        serveDay(0, "today");
        // general is static, so it is cleared first and await then waits for this run's value;
        // only the aries entry is read.
        VersionTask.general = null;
        new VersionTask().execute();
        await(() -> VersionTask.general != null);
        assertEquals("aries today", VersionTask.general);
        // todaysHoroscopeResult wraps each heading in h3 and b tags and ends every text except the
        // last with br.
        assertEquals("<h3><b>General</b></h3>\naries today<br><h3><b>Love</b></h3>\nx<br><h3><b>Money</b></h3>\nx"
                + "<br><h3><b>Work</b></h3>\nx", VersionTask.todaysHoroscopeResult);
    }

    @Test
    public void signBoundariesFollowTheDateRangesShown() throws Exception {
        // getUserZodiacSign is private and is reached by reflection.
        Method sign = yourHoroscope.class.getDeclaredMethod("getUserZodiacSign", String.class);
        sign.setAccessible(true);
        // Each sign is checked on its first and last day, plus 31 December and 1 January for
        // Capricorn's wrap across the year end.
        String[][] cases = {
                {"19/01/1990", "Capricorn"}, {"20/01/1990", "Aquarius"}, {"18/02/1990", "Aquarius"}, {"19/02/1990", "Pisces"},
                {"20/03/1990", "Pisces"}, {"21/03/1990", "Aries"}, {"19/04/1990", "Aries"}, {"20/04/1990", "Taurus"},
                {"20/05/1990", "Taurus"}, {"21/05/1990", "Gemini"}, {"20/06/1990", "Gemini"}, {"21/06/1990", "Cancer"},
                {"22/07/1990", "Cancer"}, {"23/07/1990", "Leo"}, {"22/08/1990", "Leo"}, {"23/08/1990", "Virgo"},
                {"22/09/1990", "Virgo"}, {"23/09/1990", "Libra"}, {"22/10/1990", "Libra"}, {"23/10/1990", "Scorpio"},
                {"21/11/1990", "Scorpio"}, {"22/11/1990", "Sagittarius"}, {"21/12/1990", "Sagittarius"},
                {"22/12/1990", "Capricorn"}, {"31/12/1990", "Capricorn"}, {"01/01/1990", "Capricorn"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], sign.invoke(new yourHoroscope(), c[0]));
        }
        // Text that does not parse as a date yields null.
        assertEquals(null, sign.invoke(new yourHoroscope(), "DD/MM/YYYYY"));
    }
}
