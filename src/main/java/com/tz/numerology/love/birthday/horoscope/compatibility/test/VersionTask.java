/*
 * Downloads today's daily-horoscope JSON in the background and builds an HTML text for the "aries"
 * entry. doInBackground formats the current date as dd-MM-yyyy, uses its month and year in the
 * request path, and reads the whole response into data. onPostExecute then runs on the UI thread:
 * it parses data, copies the matching entry's four fields into static fields and joins them into
 * todaysHoroscopeResult, which it logs. Network and parse failures are printed and leave the
 * static results as they were.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class VersionTask extends AsyncTask<Void, Void, Void> {

    String category;
    private String today;
    /**
     * These are the JSON keys: the top-level array, each entry's name, its nested sign object, and
     * the four text fields inside that object.
     */
    String TAG_DH = "daily_horoscope";
    String TAG_NAME = "name";
    String TAG_SIGN = "sign";
    String TAG_GENERAL = "general";
    String TAG_LOVE = "love";
    String TAG_MONEY = "money";
    String TAG_WORK = "work";
    /**
     * These are static, so they belong to the class and not to one task, and every run that finds
     * "aries" overwrites them.
     */
    static String general;
    static String love;
    static String money;
    static String work;
    static String todaysHoroscopeResult;
    /**
     * Starts empty and is appended to line by line. readLine drops line breaks, which leaves the
     * JSON text valid because they are only whitespace between tokens.
     */
    String data = "";

    @Override
    protected Void doInBackground(Void... params) {
        try {

            today = getcurrentdayDateString();
            // The pattern yields exactly three dash-separated parts: index 0 is the day, 1 the
            // month and 2 the year.
            String[] arr = today.split("-");
            //for getting month data
            String month = arr[1];
            //for getting year data
            String year = arr[2];

            // The path is year, then month, then the full date string followed by ".json".
            URL jsonurl = new URL(MyApplication.dataUrl("http://horoscopes.example/"+year+"/"+month+"/"+today+".json"));
            HttpURLConnection urlConnection = (HttpURLConnection) jsonurl.openConnection();
            // The try-with-resources closes the reader and stream, and the finally block
            // disconnects even when reading throws.
            try (InputStream inputStream = urlConnection.getInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    data = data + line;
                }
            } finally {
                urlConnection.disconnect();
            }
        } catch (MalformedURLException mue) {
            // After a failure the task still returns normally, so onPostExecute runs with whatever
            // text was read before the error.
            mue.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        try {
            if (data != null) {

                // An empty or partial body makes this constructor throw a JSONException. The catch
                // at the end handles it, so the static fields keep their earlier values.
                JSONObject jsonData = new JSONObject(data);
                //get json array which contains all daily horoscope(category wise )
                JSONArray dailyhoroscopeArray = jsonData.getJSONArray(TAG_DH);
                // Every entry is scanned, but only one whose name equals "aries" exactly
                // (case-sensitive) is used.
                for (int i = 0; i < dailyhoroscopeArray.length(); i++) {

                    JSONObject category_details = dailyhoroscopeArray.getJSONObject(i);
                    String name = category_details.get(TAG_NAME).toString();

                    if (name.equals("aries")) {

                        JSONObject sign_category = category_details.getJSONObject(TAG_SIGN);
                        // get() throws when a key is absent, which skips the rest of the parse
                        // through the outer catch.
                        general = sign_category.get(TAG_GENERAL).toString();
                        love = sign_category.get(TAG_LOVE).toString();
                        money = sign_category.get(TAG_MONEY).toString();
                        work = sign_category.get(TAG_WORK).toString();

                        //add general ,love,work and money horoscope to result string
                        if (general!=null)
                        {
                            // The General section starts a new string, and each later section is
                            // appended with a <br> in front. The result reads: General heading,
                            // text, then Love, Money and Work in that order.
                            todaysHoroscopeResult = "<h3><b>General</b></h3>\n"+general;
                        }

                        if (love!=null)
                        {
                            todaysHoroscopeResult = todaysHoroscopeResult+ "<br><h3><b>Love</b></h3>\n"+love;
                        }

                        if (money!=null)
                        {
                            todaysHoroscopeResult = todaysHoroscopeResult+ "<br><h3><b>Money</b></h3>\n"+money;
                        }

                        if (work!=null)
                        {
                            todaysHoroscopeResult = todaysHoroscopeResult+ "<br><h3><b>Work</b></h3>\n"+work;
                        }

                        // Html.fromHtml turns the markup into styled text, so the log shows the
                        // combined result without the HTML tags.
                        Log.e("Result",""+ Html.fromHtml(todaysHoroscopeResult));

                    }

                }
            }
        } catch (Exception je) {
            je.printStackTrace();

        }
    }

    private String getcurrentdayDateString() {
        // Uses the device's default time zone for "today"; Locale.US keeps the digits Latin.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        // The date comes back in dd-MM-yyyy form, which is the shape doInBackground splits on "-".
        return dateFormat.format(calendar.getTime());
    }
}
