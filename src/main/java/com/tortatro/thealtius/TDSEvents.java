/*
 * Shows events parsed from the JSON string in the "response" extra. When its "data" array is
 * empty, it shows an alert whose OK closes the screen. The whole response string, not just the
 * array, is passed to ListAdapter.
 */
package com.tortatro.thealtius;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDSEvents extends Activity {

	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events);

		listview = (ListView) findViewById(R.id.listview);
		final TextView tds_text = (TextView) findViewById(R.id.tds_lauge_text);		
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Antipasto.ttf");

		ViewGroup mContainer = (ViewGroup) this.findViewById(android.R.id.content).getRootView();

		MainActivity.setAppFont(mContainer, font);
		
		
		ImageButton home = (ImageButton) findViewById(R.id.close);

		
			home.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					TDSEvents.this.finish();
				}
			});
	
		String listresponse = getIntent().getStringExtra("response");
		JSONArray dataArray;
		
		try {
			JSONObject jNoti = new JSONObject(listresponse);			
			dataArray = jNoti.getJSONArray("data");

			// Both the list and the text view are hidden, so the text set next never shows; only
			// the alert informs the user.
			if(dataArray.length()==0)
			{	
				tds_text.setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
				tds_text.setText("No current events");
				 AlertDialog builder1 = new AlertDialog.Builder(this).create();
					
				  builder1.setTitle("No Events");
					
				  builder1.setMessage("Currently there are no events scheduled.");
					
				  builder1.setButton("OK", new DialogInterface.OnClickListener() {

			             public void onClick(DialogInterface dialog, int which) {

			                   dialog.dismiss();
			                   TDSEvents.this.finish();

			             }

				  });
				  
				  builder1.show();
			}
			else
			{
				// A cache color hint of 0 keeps the list background transparent while scrolling.
				listview.setCacheColorHint(0);
				ListAdapter listadapter = new ListAdapter(TDSEvents.this, listresponse);
				listview.setAdapter(listadapter);
				tds_text.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);				
			}

		} catch (JSONException e) {
			// Bad JSON or a missing data key is only logged, leaving the views as the layout
			// defines them.
			e.printStackTrace();
		}	
}
}
