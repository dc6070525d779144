/*
 * Shows one day's horoscope for the user's zodiac sign in a fragment page. newInstance stores a
 * section number in the arguments. onCreateView reads that number into the static position, builds
 * JSON addresses for yesterday, today and the next day, and queues one Volley GET on the shared
 * yourHoroscope.queue. The response handler finds the daily_horoscope entry whose name matches
 * yourHoroscope.userZodiacSign and renders its four sections as HTML. It also stores the markup in
 * the static dailyresult[1] and in yourHoroscope.sharetxt, and a long press copies the shown text
 * to the clipboard.
 */
package com.tz.numerology.love.birthday.horoscope.compatibility.test;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceholderFragment extends Fragment {
	/**
	 * Bundle key used by both newInstance and onCreateView. If the key is missing, getInt returns
	 * its default of 0, which falls to the next-day branch.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	TextView horoscopeResult;
	
	static int position;
	/**
	 * The number picks the day in onCreateView: 1 loads yesterday, 2 loads today, and any other
	 * value loads the next day.
	 */
	public static PlaceholderFragment newInstance(int sectionNumber) {
		PlaceholderFragment fragment = new PlaceholderFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
		
		
		
	}
	 /**
	  * Set in onAttach and cleared in onDetach. isNetworkAvailable reads it and reports no network
	  * while it is null.
	  */
	 Context context;
	 @Override
	    public void onAttach(Context c) {
	        super.onAttach(c);

	        // Save the context when the activity is being created
	        context = c;
	    }

	    @Override
	    public void onDetach() {
	        super.onDetach();

	        // Clear the saved context when activity goes away
	        context = null;
	    }
    Boolean isbackpressed=false;
	String TAG_DH = "daily_horoscope";
	String TAG_NAME = "name";
	String TAG_SIGN = "sign";
	String TAG_GENERAL = "general";
	String TAG_LOVE = "love";
	String TAG_MONEY = "money";
	String TAG_WORK = "work";
	String TAG_RESULT="result";
	String today,yesterday,nextday;
	/**
	 * Static and shared by every instance. Only index 1 is written, so whichever page's response
	 * arrives last overwrites what an earlier one stored.
	 */
	static String[] dailyresult=new String[3];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_your_horoscope,
				container, false);
		horoscopeResult = rootView.findViewById(R.id.horoscope_result);
		horoscopeResult.setTypeface(yourHoroscope.face1);
		// A long press copies the visible text plus MyApplication.appurl and logs an analytics
		// event. Returning true consumes the press, so no ordinary click follows it.
		horoscopeResult.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v) {
				MyApplication.eventAnalytics.trackEvent("Text_Copied", "clicked", "Your_Horoscope",false, false);
				ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText("TextView", horoscopeResult.getText().toString()+"\nSharing to you via:\n"+MyApplication.appurl);
				clipboard.setPrimaryClip(clip);
				Toast.makeText(getContext(), "Copied to Clipboard", Toast.LENGTH_LONG).show();
				return true;
			}
		});

		// Precondition: the fragment must come from newInstance, because getArguments() is null
		// when no arguments were set.
		position = getArguments().getInt(ARG_SECTION_NUMBER);
		today = getcurrentdayDateString();
		yesterday = getYesterdayDateString();
		nextday = getNextdayDateString();
	// dates are "dd-MM-yyyy": index 1 is the month, index 2 the year
	String[] tDate = today.split("-");
	String tMonth = tDate[1];
	String tYear = tDate[2];

	String[] yDate = yesterday.split("-");
	String yMonth = yDate[1];
	String yYear = yDate[2];

	String[] nDate = nextday.split("-");
	String nMonth = nDate[1];
	String nYear = nDate[2];

		// Each address uses the year and month of its own date. So on the first of a month, the
		// yesterday address points into the previous month's folder.
		String urlnextday = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/" + nYear+ "/" + nMonth + "/" + nextday + ".json";
		String urltoday = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/" + tYear + "/" + tMonth + "/" + today + ".json";
		String urlyesterday = "https://s3-us-west-2.amazonaws.com/idz-horoscopes/" + yYear + "/" + yMonth + "/" + yesterday + ".json";
		String dayurl;
		if (position == 1) {
			dayurl=urlyesterday;
		} else if (position == 2) {
			dayurl=urltoday;
		} else {
			dayurl=urlnextday;
		}

		// The built address is passed through MyApplication.dataUrl before the request is made.
		// Volley delivers both callbacks on the main thread, so they can set the TextView
		// directly.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,MyApplication.dataUrl(dayurl), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					JSONArray jsonArray = response.getJSONArray(TAG_DH);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String name = jsonObject.getString(TAG_NAME);

						if(name==null){
							break;
						}
						// The match ignores case. The loop keeps scanning after a match, so if two
						// entries matched, the later one would be the one shown.
						if(name.equalsIgnoreCase(yourHoroscope.userZodiacSign))
						{
							JSONObject o = jsonObject.getJSONObject(TAG_SIGN);
							String general = o.getString(TAG_GENERAL);
							String love = o.getString(TAG_LOVE);
							String money = o.getString(TAG_MONEY);
							String work = o.getString(TAG_WORK);

							// Builds one HTML string with a bold, enlarged heading for each
							// section and blank lines between sections. Html.fromHtml then turns
							// it into styled text.
							dailyresult[1]="<b><big>General</big></b><br>" + general;
							dailyresult[1]+="<br><br><b><big>Love</big></b><br>" + love;
							dailyresult[1]+="<br><br><b><big>Money</big></b><br>" + money;
							dailyresult[1]+="<br><br><b><big>Work</big></b><br>" + work;
							Log.e("horoscope", ""+Html.fromHtml(dailyresult[1]));
							horoscopeResult.setText(Html.fromHtml(dailyresult[1]));
							yourHoroscope.sharetxt=dailyresult[1];
						}
						if(isbackpressed){
							break;
						}
					}
				} catch (JSONException e) {
					// Parsing failed. If a network is up, the check_the_date message is shown;
					// otherwise the connection_error message. The view's resources stay
					// readable after the fragment is detached.
					if(isNetworkAvailable()) {
						dailyresult[1] = horoscopeResult.getResources().getString(R.string.check_the_date);
					}
					else {
						dailyresult[1] = horoscopeResult.getResources().getString(R.string.connection_error);
					}
					horoscopeResult.setText(dailyresult[1]);
				Log.e("JSONException", e.getMessage());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("Respone", "volley error"+error);
				// A request failure shows a fixed message and leaves dailyresult and sharetxt
				// unchanged.
				horoscopeResult.setText("Check Your Network Connection");
			}
		});

		// The view is returned at once and is filled in only when the response arrives.
		yourHoroscope.queue.add(jsonObjectRequest);
		return rootView;
	}

	private String getcurrentdayDateString(){
		// This pattern must stay dd-MM-yyyy, because onCreateView reads the month at split index 1
		// and the year at index 2. Locale.US keeps the digits Latin, as the file names are.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		Calendar calobj = Calendar.getInstance();
		return dateFormat.format(calobj.getTime());
	}

	/**
	 * Calendar.add on DATE rolls the month and year when needed, so this method and the next-day
	 * one give correct dates across month and year ends.
	 */
	private String getYesterdayDateString() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return dateFormat.format(cal.getTime());
	}

	private String getNextdayDateString() {

		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		return dateFormat.format(cal.getTime());
	}
	/**
	 * Returns true only when the fragment has a context and the active network reports that it is
	 * connected.
	 */
	boolean isNetworkAvailable() {
		boolean isConnected = false;

		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			 isConnected = activeNetwork != null && activeNetwork.isConnected();
		}
		return isConnected;
	}

}
