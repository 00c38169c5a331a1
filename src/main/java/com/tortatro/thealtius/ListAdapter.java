/*
 * Parses a JSON reply whose "data" array holds events into parallel lists of name, picture URL and
 * display date, then binds them into list rows using the Antipasto font. Each entry needs "name",
 * "start_time" and "picture.data.url". The first entry missing one of these ends parsing, and the
 * rows read before it are kept.
 */
package com.tortatro.thealtius;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListAdapter extends BaseAdapter {
	Context context;
	private ArrayList<String> nameArray = new ArrayList<String>();
	private ArrayList<String> imageArray = new ArrayList<String>();
	private ArrayList<String> dateArray = new ArrayList<String>();
	private Typeface font;
	/**
	 * Screen size is read once at construction and used only to enlarge rows on one specific
	 * display size.
	 */
	private int width, Height;
	private ImageLoader imageLoader;

	public ListAdapter(android.app.Activity activity, String reString) {

		context = activity;
		font = Typeface.createFromAsset(context.getAssets(),
				"fonts/Antipasto.ttf");
		Display mDisplay = activity.getWindowManager().getDefaultDisplay();
		width = mDisplay.getWidth();
		Height = mDisplay.getHeight();
		try {
			JSONObject jsonResponse = new JSONObject(reString);
			JSONArray dataArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jsonObject2 = dataArray.getJSONObject(i);
				String name = jsonObject2.getString("name");
				String date = jsonObject2.getString("start_time");

				JSONObject picture = jsonObject2.getJSONObject("picture");
				JSONObject data = picture.getJSONObject("data");
				String url = data.getString("url");
				String showDate = GetLocalDateStringFromUTCString(date);
				nameArray.add(name);
				imageArray.add(url);
				dateArray.add(showDate);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// All three lists grow together in the constructor, so this size matches the other two.
		return imageArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.listadapter, null);
		}

		TextView tv1 = (TextView) view.findViewById(R.id.tv1);
		TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		ImageView iv = (ImageView) view.findViewById(R.id.iv);

		tv1.setTypeface(font);
		tv2.setTypeface(font);
		// Larger text and image on a 600x976 display
		if (Height == 976 & width == 600) {
			tv1.setTextSize(20);
			tv2.setTextSize(20);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					100, 100);
			iv.setLayoutParams(layoutParams);
		}

		tv1.setText(nameArray.get(position));
		tv2.setText("" + dateArray.get(position));
		imageLoader = new ImageLoader(context);
		imageLoader.DisplayImage(imageArray.get(position), iv);

		return view;
	}

	/**
	 * The "Z" pattern needs a numeric offset such as +0000. The parsed instant is then printed in
	 * the device's default zone, so 19:00 at +0000 shows as 7:00PM on a UTC device.
	 */
	public String GetLocalDateStringFromUTCString(String utcLongDateTime) {

		Date date = null;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
					.parse(utcLongDateTime);
		} catch (ParseException e) {
			e.printStackTrace();
			// A date alone (an all-day event) is shown as it comes.
			return utcLongDateTime;
		}
		SimpleDateFormat dateFormat2 = new SimpleDateFormat(
				"MM/dd/yyyy 'at' h:mma");
		String dateString2 = dateFormat2.format(date);

		return dateString2;
	}
}
