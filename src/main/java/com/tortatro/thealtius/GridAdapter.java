/*
 * Grid adapter with one cell per entry of name. Each cell shows the name and an image loaded from
 * the Facebook Graph picture endpoint for the id at the same position, authorised by the stored
 * access token. The lists are kept by reference and indexed together, so images must have at least
 * as many entries as name.
 */
package com.tortatro.thealtius;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
	private ArrayList<String> images;
	private ArrayList<String> count;
	private ArrayList<String> name;
	private Context context;
	private String accesstoken;
	ImageLoader imageLoader = new ImageLoader(context);

	public GridAdapter(android.app.Activity activity, ArrayList<String> url,
			ArrayList<String> name, ArrayList<String> facebook_count,
			String token_response) {
		context = activity;
		images = url;
		count = facebook_count;
		this.name = name;
		accesstoken = token_response;
	}

	@Override
	public int getCount() {
		return name.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A recycled cell is reused and a new one is inflated only when view is null. The picture URL
	 * is rebuilt each time a cell is bound.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.gridadapter, null);
		}

		TextView tv1 = (TextView) view.findViewById(R.id.tv1);
		ImageView iv = (ImageView) view.findViewById(R.id.iv);

		String url_image = "https://graph.facebook.com/" + images.get(position)
				+ "/picture?type=album&access_token=" + accesstoken;
		imageLoader.DisplayImage(url_image, iv);
		tv1.setText(name.get(position));
		return view;
	}

}
