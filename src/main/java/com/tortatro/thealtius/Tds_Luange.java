/*
 * Shows a lounge screen that loads a page's cover photo, upcoming events and photo albums from the
 * Facebook Graph API, and lays the albums out two per row, ten at a time. onCreate picks a layout
 * and wires the buttons. When a network is connected, it runs facebook_services on a background
 * thread behind a progress dialog; that method fetches the cover, an app access token, the events
 * and every album page, with service_again following the paging links. fill_lists then copies the
 * albums that carry a count into four index-aligned lists on the UI thread, and a Handler calls
 * load_more_method(0); each load-more click renders the next ten. The events response is kept as a
 * string for the events screen, and the presence of the "mid" preference decides between member
 * features and the gold membership offer.
 */
package com.tortatro.thealtius;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tds_Luange extends Activity{

	private Typeface font; 
	private ImageView tds_cover_image;
	private RelativeLayout social_rl;
	private ImageButton loadmore;
	private LinearLayout ll;
	/**
	 * nexturl holds the paging link service_again is fetching; listresponse is the raw events JSON
	 * and stays null until the events request succeeds.
	 */
	private String nexturl,listresponse;
	/**
	 * Raw album JSON objects from every page of the albums response, written on the loading thread
	 * and read by fill_lists on the UI thread after all requests have finished.
	 */
	ArrayList<JSONObject> arrayList = new ArrayList<JSONObject>();
	/**
	 * App access token from facebook_services; it is URL-encoded in place before the events
	 * request and then reused in the album list and album picture URLs.
	 */
	String token_response = null;
	/**
	 * Photo count of each kept album; its size is the album total that load_more_method and the
	 * load-more listener use as the bound for name, images and tag too.
	 */
	ArrayList<String> count = new ArrayList<String>() ;
	
	/**
	 * Opens the gold membership screen; onCreate shows this button only when the "mid" preference
	 * is absent.
	 */
	View.OnClickListener rooms_gold_listener = new View.OnClickListener() {
		public void onClick(View v) {
			
			Intent i =new Intent(getApplicationContext(),GoldMemberShipPrevileges.class);
			startActivity(i);
			
		}

		
	};
	
	
	/**
	 * Number of load_more_method calls so far; since each call shows up to ten albums,
	 * loadmorecount * 10 is the start index of the next batch.
	 */
	int loadmorecount = 0;
	
	View.OnClickListener loadmoreListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			try {
				// Example: with 30 albums, loadmorecount is 1 after the first load, so a click
				// loads from index 10; once it reaches 3, 30 < 30 fails and clicks do nothing.
				if(loadmorecount*10<count.size())
				load_more_method(loadmorecount*10);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	
	
	/**
	 * The capacity is just a hint (arrayList is empty here); the lists start empty and are filled
	 * in fill_lists.
	 */
	protected ArrayList<String> name = new ArrayList<String>(arrayList.size());  
	protected ArrayList<String> images = new ArrayList<String>(arrayList.size());  
	protected ArrayList<String> tag = new ArrayList<String>(arrayList.size());
	
	/**
	 * Social sharing buttons
	 */
	
	View.OnClickListener sharelistener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			// Toggles the share panel; many other listeners hide it before opening another screen.
			if (social_rl.getVisibility() == View.GONE) {
	 		 	  
				social_rl.setVisibility(View.VISIBLE);
 	      }
	 	      else
				social_rl.setVisibility(View.GONE);
			
 	    } 
		
	};
	
	
	View.OnClickListener smslistener = new View.OnClickListener() {
	    
	    public void onClick(View v) {
	    	
	    	 if (social_rl.getVisibility() == View.VISIBLE)
	 			social_rl.setVisibility(View.GONE);
	    	
	    	   	String msg = "I just checked into THE GRAND EXAMPLE Hotel using their mobile app, Check\nit out! https://play.google.com/store/apps/details?id=com.tortatro.thealtius";
				Uri uri = Uri.parse("smsto:5550100");
	    		// The message goes in the sms_body extra of an ACTION_SENDTO intent with an smsto:
	    		// URI, so a messaging app opens with the text prefilled.
	    		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
	    		intent.putExtra("sms_body", msg);
				startActivity(intent);
			
	       
	    } 
		
	};
	  
	  
		
	 View.OnClickListener maillistener = new View.OnClickListener() {
	    
	    public void onClick(View v) {
	    	
	    	 if (social_rl.getVisibility() == View.VISIBLE)
	 			social_rl.setVisibility(View.GONE);
	    	
	    	 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	 		String msg = "I just checked into THE GRAND EXAMPLE Hotel using their mobile app, Check\nit out! https://play.google.com/store/apps/details?id=com.tortatro.thealtius";
	 		// The recipient list is empty, so the user picks recipients in the mail app; the
	 		// message/rfc822 type asks for apps that handle email.
	 		String[] aEmailList = {  };

	 		// A file URI pointing at a drawable resource path, attached as EXTRA_STREAM.
	 		Uri selectedImage = Uri.parse("file:///android_res/drawable/banner.JPEG");
	 		
	 		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
	 		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "The Grand Example");
	 		emailIntent.setType("message/rfc822");
	 		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,msg);
	 		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, selectedImage);
	 		 
	 		startActivity(emailIntent);
	    } 
	 }; 
				  
			 
 /**
 * Opens the Facebook sharing screen with the check-in message
 */
		
      View.OnClickListener facebooklistener = new View.OnClickListener() {
 
   			public void onClick(View v) {
     		
    		if (social_rl.getVisibility() == View.VISIBLE)
    			social_rl.setVisibility(View.GONE);
    		
    		String msg = "I just checked into THE GRAND EXAMPLE Hotel using their mobile app, Check\nit out! https://play.google.com/store/apps/details?id=com.tortatro.thealtius";
    		Intent intent = new Intent(getApplicationContext(), FaceBookClass.class);
    		// The message travels under the "Altius" extra; the Twitter listener uses the same key
    		// for its screen.
    		intent.putExtra("Altius", msg);
    		startActivity(intent);
     		   
    	    }

   }; 
   
   View.OnClickListener twitterlistener = new View.OnClickListener() {
		 
		public void onClick(View v) {
		
	     if (social_rl.getVisibility() == View.VISIBLE)
	         social_rl.setVisibility(View.GONE);
							
		 String msg = "I just checked into THE GRAND EXAMPLE Hotel using their mobile app, Check\nit out! https://play.google.com/store/apps/details?id=com.tortatro.thealtius";
		 Intent intent = new Intent(getApplicationContext(), TwitterClass.class);
		 intent.putExtra("Altius", msg);
		 startActivity(intent);
				 
		} 
		 
	}; 

	
	
	
	
	View.OnClickListener clubListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			if (social_rl.getVisibility() == View.VISIBLE)
				social_rl.setVisibility(View.GONE);
			
// Club rules open only with an active, available and connected network; otherwise the shared
// no-internet alert is shown.
ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {
					
				Intent i=new Intent(getApplicationContext(),ClubRules.class);
				startActivity(i);
			}
			else {
					
				no_inter_net_alert();
				
			}

		}
	};
	
	
	/**
	 * Events in this hotel
	 */
      View.OnClickListener tds_events_listener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			if (social_rl.getVisibility() == View.VISIBLE)
				social_rl.setVisibility(View.GONE);
			
			// listresponse is still null while the loading thread has not finished the events
			// request or when it failed, so the events screen opens only once the raw response
			// exists, and it receives the string unparsed.
			if(listresponse!=null){
			Intent i=new Intent(getApplicationContext(), TDSEvents.class);
			i.putExtra("response", listresponse);
			startActivity(i);
			}
			
				else{ 
					
			        no_inter_net_alert(); 
			        
		            }

		}
	};
	
	
	
	
	/***
	 * request a song
	 */
	
      View.OnClickListener songsListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			if (social_rl.getVisibility() == View.VISIBLE)
				social_rl.setVisibility(View.GONE);
		
				SharedPreferences sharep;
		    	  sharep = getSharedPreferences("TheAltius", 0);
	     			
	     			   // The presence of the "mid" key is the membership test, the same one
	     			   // onCreate uses to swap the gold button for the share button; non-members
	     			   // get an alert instead of the song screen.
	     			   if(sharep.contains("mid"))
	     			   {
				
					Intent i=new Intent(getApplicationContext(),RequestaSong.class);
					startActivity(i);
					   }
					   else
					   {
						// The dialog is built with create() so the OK handler can dismiss it
						// through this final reference; touching outside it does not cancel it.
						final AlertDialog builder1 = new AlertDialog.Builder(Tds_Luange.this).create();
			 			builder1.setTitle(getResources().getString(R.string.request_a_song_alert_title));
			 			builder1.setMessage(getResources().getString(R.string.request_a_song_alert));
			 			builder1.setCanceledOnTouchOutside(false);
			 			builder1.setButton("OK",new DialogInterface.OnClickListener() {
			 				   public void onClick(DialogInterface dialog,int which) {
			 					  
			 					  builder1.dismiss();
			 				   }
			 			});
			 			builder1.show();   
					   }
		}
	};
	
	
	
	/**
	 * Guest list
	 */
	View.OnClickListener guestListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			if (social_rl.getVisibility() == View.VISIBLE)
				social_rl.setVisibility(View.GONE);
			
		    	SharedPreferences sharep;
		    	  sharep = getSharedPreferences("TheAltius", 0);
	     			
	     			   // Same membership test and alert text as the song request, here gating the
	     			   // guest list.
	     			   if(sharep.contains("mid"))
	     			   {
				
					Intent i=new Intent(getApplicationContext(),Guest_list.class);
					startActivity(i);
	     			   }
	     			   else
					   {
						final AlertDialog builder1 = new AlertDialog.Builder(Tds_Luange.this).create();
			 			builder1.setTitle(getResources().getString(R.string.request_a_song_alert_title));
			 			builder1.setMessage(getResources().getString(R.string.request_a_song_alert));
			 			builder1.setCanceledOnTouchOutside(false);
			 			builder1.setButton("OK",new DialogInterface.OnClickListener() {
			 				   public void onClick(DialogInterface dialog,int which) {
			 					  
			 					  builder1.dismiss();
			 				   }
			 			});
			 			builder1.show();   
					   }
		}
	};
	
	
	

/**
 * On create method to initialize the views and call the service to retrieve data and with the help of load more method setting the data to views  
 */
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.tds_launge);	
	
	final Display mDisplay = getWindowManager().getDefaultDisplay();
	
	// The layout is chosen by exact pixel size: only a 600 by 976 display gets the alternative
	// layout, and every other size gets the regular one.
	final int width = mDisplay.getWidth(); 
	final int Height = mDisplay.getHeight(); 
	
	/**
	 * Device dimensions(Iconia Tablet) 
	 */
	if(width==600 & Height==976){
		setContentView(R.layout.tds_launge_iconia);	
	}
	
	/**
	 * Device dimensions(For mobiles)
	 */
	else{
		setContentView(R.layout.tds_launge);	
	}
	
	Button club_rules=(Button)findViewById(R.id.club_rules);
	Button events=(Button)findViewById(R.id.events_tds);
	Button requestasong = (Button)findViewById(R.id.request_a_song);
	Button guest_list = (Button)findViewById(R.id.guest_list);
	// socialsharing assigns social_rl, which many listeners dereference, so it runs before any
	// button gets its listener.
	socialsharing();
	
    font = Typeface.createFromAsset(getAssets(),"fonts/Antipasto.ttf"); 		 
    ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
    // The font is loaded from assets and passed with the root view to MainActivity.setAppFont; the
    // font field also keeps it for album tiles built later.
    MainActivity.setAppFont(mContainer, font);
    
/**
 * Button to display gold menberships
 */
    Button gold_member_tds=(Button)findViewById(R.id.gold_member_tds);

    ImageButton share = (ImageButton) findViewById(R.id.share);
    share.setOnClickListener(sharelistener);
	
    tds_cover_image = (ImageView) findViewById(R.id.background_image);
    
    gold_member_tds.setOnClickListener(rooms_gold_listener);
    club_rules.setOnClickListener(clubListener);   
    requestasong.setOnClickListener(songsListener);
    guest_list.setOnClickListener(guestListener);
    events.setOnClickListener(tds_events_listener);
    ll=(LinearLayout)findViewById(R.id.ll);
    
    SharedPreferences pref = getSharedPreferences("TheAltius", Context.MODE_PRIVATE);
	
	// Members, those with "mid", get the share button and no gold offer; everyone else gets the
	// reverse.
	if(pref.contains("mid")){
		gold_member_tds.setVisibility(View.GONE);
		share.setVisibility(View.VISIBLE);
		
	}else{
		
		gold_member_tds.setVisibility(View.VISIBLE);
		share.setVisibility(View.GONE);
    }
	
    Button qr = (Button)findViewById(R.id.qr_scanner);
    Button pap = (Button)findViewById(R.id.post_a_photo);
    
    pap.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			
			if (social_rl.getVisibility() == View.VISIBLE)
				social_rl.setVisibility(View.GONE);
			
			
			Intent i=new Intent(getApplicationContext(),sharepic.class);
			startActivity(i);
		}
	});
	
	qr.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			
			if (social_rl.getVisibility() == View.VISIBLE)
				social_rl.setVisibility(View.GONE);
						
			Intent i =new Intent(getApplicationContext(),ScanCode.class);
			startActivity(i);
		}
	});
	
    ImageButton home = (ImageButton) findViewById(R.id.home);
	
	home.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			
			Intent returningintent = new Intent();
			// Returns result code 122 with an empty intent to the caller before closing.
			setResult(122, returningintent);
			finish();
						
		}
	});
    
	
	loadmore = (ImageButton)findViewById(R.id.loadmore);
	
	loadmore.setOnClickListener(loadmoreListener);
	// Hidden until load_more_method finds more full pairs than rows on screen.
	loadmore.setVisibility(View.GONE);
	
	ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	
	// Without a connection no loading thread starts, so the lists stay empty and only the alert
	// appears.
	if (conMgr.getActiveNetworkInfo() != null
			&& conMgr.getActiveNetworkInfo().isAvailable()
			&& conMgr.getActiveNetworkInfo().isConnected()) {
	  
	final ProgressDialog dialog = ProgressDialog.show(this, "Please Wait",	"Loading ....", true);

	// The Handler is created on the UI thread, so handleMessage runs there; fill_lists posts its
	// Runnable to the same queue before this message is sent, so the lists are filled before
	// load_more_method(0) reads them.
	final Handler handler = new Handler() 
	{
	    public void handleMessage(Message msg) {
	        // process incoming messages here
	    	dialog.dismiss();
	    	try {
				load_more_method(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    }
	};
	
	Thread checkUpdate = new Thread() {

	    public void run() {
	    
	    facebook_services(); 
	    // Sent after facebook_services returns, whatever its requests did, so the progress dialog
	    // is dismissed even when loading fails.
	    handler.sendEmptyMessage(0);
	      
	    }
	};
	checkUpdate.setPriority(Thread.MAX_PRIORITY);
	
	checkUpdate.start();
}
else {
	
	   AlertDialog.Builder alert = new AlertDialog.Builder(this);
	   alert.setTitle("No Internet Connection");
	   alert.setMessage("You are not connected to the internet. Please try again later.");
	   alert.setPositiveButton("OK",new DialogInterface.OnClickListener()
	   {
	     public void onClick(DialogInterface dialog, int whichButton) 
	     {
	    	 dialog.dismiss();
	     }
	   });
	   alert.show();
	    
	}	
}

@Override
public void onStart() {
super.onStart();
// Reports activity start and stop to Google Analytics through EasyTracker; the two calls pair up
// in onStart and onStop.
EasyTracker.getInstance().activityStart(this);
}

@Override
public void onStop() {
super.onStop();
EasyTracker.getInstance().activityStop(this);
}

/**
 * Service call to facebook service to get the data for facebook albums
 */
private void facebook_services() { 

	// Checked again because this runs on the loading thread; with no connection nothing is fetched
	// and fill_lists is not called.
	ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	
	if (conMgr.getActiveNetworkInfo() != null
			&& conMgr.getActiveNetworkInfo().isAvailable()
			&& conMgr.getActiveNetworkInfo().isConnected()) {
		
			
	// The cover is read as cover.source and handed to ImageLoader on the UI thread because it sets
	// an ImageView. Each of the four requests has its own try block, so a failure in one does not
	// stop the next.
	String url="https://graph.facebook.com/386249274752330?fields=cover",source;  
		try {  
		
		HttpClient httpclient = new DefaultHttpClient();
		
	    HttpGet httpget = new HttpGet(url);
	  
	    HttpResponse response = httpclient.execute(httpget);
		String reg_response = EntityUtils.toString(response.getEntity());
		 
		JSONObject jsonObject = new JSONObject(reg_response);
		JSONObject res = jsonObject.getJSONObject("cover");
		
		source = res.getString("source");
		
		 runOnUiThread(new Runnable() {
	    	   
	    	   public void run() {
	    		   
	    		   ImageLoader imageLoader;
	    		   imageLoader=new ImageLoader(Tds_Luange.this);
	    		   imageLoader.DisplayImage(source, tds_cover_image);
			
	       		}
	       	});
	      
	   } 
		
	 catch (Exception e) {
	  
	 e.printStackTrace();
	    	
	}
	
	try {
		
		HttpClient httpclient = new DefaultHttpClient();
    	
	    HttpPost httppost = new HttpPost("https://graph.facebook.com/oauth/access_token?client_id=YOUR_APP_ID&client_secret=YOUR_APP_SECRET&grant_type=client_credentials");
	
	    HttpResponse response;
	
		response = httpclient.execute(httppost);
		String reg_response = EntityUtils.toString(response.getEntity());
		// The body is expected as access_token= followed by the token; stripping the prefix leaves
		// the token. If this request fails, token_response stays null.
		token_response = reg_response.replace("access_token=","");
 
		} catch (Exception e) {
	
			e.printStackTrace();
	}
	
	/**
	 * Service call to get the events that are available for this hotel 
	 */
    try {
		
		// Encoding in place means the album and picture URLs later get the encoded token too. With
		// a null token this call throws, the events request is skipped and listresponse stays
		// null.
		token_response=URLEncoder.encode(token_response,"UTF-8");
		
		HttpClient httpclient = new DefaultHttpClient();
	
	    HttpGet httpget = new HttpGet("https://graph.facebook.com/386249274752330/events?since=now&access_token="+token_response+"&fields=id,name,picture,start_time,location,timezone,description");
	 
	    HttpResponse response;
	    
		response = httpclient.execute(httpget);
		String reg_response = EntityUtils.toString(response.getEntity());
		
		// Kept raw; only the events screen parses it.
		listresponse = reg_response;
	
	} catch (Exception e) {
		
		e.printStackTrace();
	}

/**
 * Service call to get the albums of this hotel
 */
    try {
		
		HttpClient httpclient = new DefaultHttpClient();
		
	    HttpGet httpget = new HttpGet("https://graph.facebook.com/386249274752330/albums?access_token="+token_response+"&fields=name,cover_photo,count,id");
	
	    HttpResponse response = httpclient.execute(httpget);
		String reg_response = EntityUtils.toString(response.getEntity());
		
		JSONObject jsonObject = new JSONObject(reg_response); 
		JSONArray Jarr = jsonObject.getJSONArray("data"); 
		// Empties the list, so index i below is also the append position.
		arrayList.removeAll(arrayList);
		
		for (int i = 0; i < Jarr.length(); i++) { 
			JSONObject json_data = Jarr.getJSONObject(i);
			arrayList.add(i,json_data);
		}
		
		/**
		 * Getting next url from the json object
		 */
		JSONObject jp = jsonObject.getJSONObject("paging");
		
		// Further pages are fetched only when the first page has a next link; fill_lists then
		// fills the name, images, tag and count lists once from all pages.
		if(jp.has("next")){
			
			final String next = jp.getString("next");
		    
		    // service_again appends every further page to arrayList before fill_lists runs.
		    service_again(next);
		
		}
		
				
	} catch (Exception e) {
		
		e.printStackTrace();
	}
    // Called once after all pages, whether the album requests succeeded or not; with no albums the
    // lists simply stay empty.
    fill_lists();

}
	
	else {
		
		// This runs on the loading thread; the alert is shown from the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				no_inter_net_alert();
			}
		});
		
	    } 
	} 
	
/** 
 * Internet connectivity alert
 */
	
private void no_inter_net_alert() {

    // Builds and shows a dialog, so callers must be on the UI thread.
    AlertDialog.Builder alert = new AlertDialog.Builder(this);
    alert.setTitle("No Internet Connection");
    alert.setMessage("You are not connected to the internet. Please try again later.");
    alert.setPositiveButton("OK",new DialogInterface.OnClickListener()
    {
     public void onClick(DialogInterface dialog, int whichButton) 
     {
    	 dialog.dismiss();
     }
    });
    alert.show(); 
	}
	
	
	/**
	 * Fetches one page of albums, appends its data entries after the existing ones and recurses
	 * while paging has a next link; an exception on any page ends the chain but keeps the pages
	 * already appended.
	 */
	private void service_again(String next) throws JSONException {
		
		
		  try 
		  {
	    	 
		      nexturl = next;
		      if(next.contains("|")){				    		  
				    		  
		      // HttpGet parses the string as a java.net.URI, which rejects a raw "|", so it is
		      // percent-encoded as %7C first.
		      nexturl =next.replace("|","%7C");
				    		  
		      }

	HttpClient httpclient = new DefaultHttpClient();
		
		HttpGet httpget = new HttpGet(nexturl);
	 
		   HttpResponse response = httpclient.execute(httpget);
		  String reg_response = EntityUtils.toString(response.getEntity());
			
			JSONObject jsonObject = new JSONObject(reg_response); 
			
			JSONArray Jarr = jsonObject.getJSONArray("data");
			
			// Appending at length + i keeps earlier pages first and this page in its own order.
			int length = arrayList.size(); 
			 
			for (int i = 0; i < Jarr.length(); i++) { 
				
				JSONObject json_data = Jarr.getJSONObject(i);				
				arrayList.add(length+i, json_data);
			}
			
			JSONObject jp = jsonObject.getJSONObject("paging");
			if(jp.has("next")){
				final String next1 = jp.getString("next");
				
				service_again(next1);
			
			} 
			
		  
	}
		  
	 catch (Exception e) {
		
	 e.printStackTrace();

     } 
 }

 /**
  * Runs on the UI thread and keeps only entries with a "count" field, adding each to all four
  * lists, so name, images, tag and count stay aligned; images and tag both hold the album id. The
  * lists are appended to, never cleared.
  */
 private void fill_lists() {
    runOnUiThread(new Runnable() {
 	   
 	   public void run() {
 		  try
 		  {
 		    for(int k = 0;k < arrayList.size();k++)
		    {

 		    	JSONObject json_data = arrayList.get(k);
				
				// Example: of three entries where the second lacks count, the first and third
				// become indices 0 and 1.
				if(json_data.has("count")){
				
			
					images.add(json_data.getString("id"));
					name.add(json_data.getString("name"));
					tag.add(json_data.getString("id"));
					count.add(json_data.getString("count"));
		    		
				}
				
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}  
		});
	     
 }  
 
 /**
  * Initialising the social sharing buttons
  */
 private void socialsharing(){
	 
	 // Wires the share panel's four buttons; social_rl is assigned here.
	 ImageButton sms = (ImageButton) findViewById(R.id.sms);
     ImageButton email = (ImageButton) findViewById(R.id.email);
     ImageButton facebook  = (ImageButton) findViewById(R.id.facebook);
     ImageButton twitter  = (ImageButton) findViewById(R.id.twitter);
     social_rl = (RelativeLayout) findViewById(R.id.social_sharing);
     
     
     sms.setOnClickListener(smslistener); 
     email.setOnClickListener(maillistener); 
     facebook.setOnClickListener(facebooklistener); 
     twitter.setOnClickListener(twitterlistener); 
 }
 
/**
 * Load More methode called by on click listner of load more button  
 * @throws JSONException
 */
	protected void load_more_method(int iter) throws JSONException 
	{

		// iter is the first album index of this batch. loadmorecount is incremented first, so
		// after the initial call from the handler the load-more listener starts at index 10.
		loadmorecount++;
		
		int childcount = 0;  
			
		ImageLoader imageLoader=new ImageLoader(getApplicationContext());
		
        final Display mDisplay = getWindowManager().getDefaultDisplay();
		
		final int width = mDisplay.getWidth(); 
		final int Height = mDisplay.getHeight(); 
		
		System.out.println("height: "+Height+" widht: "+width);
		
		// Steps by two and reads items i and i + 1 for each pair; with iter = 0 it visits i = 0,
		// 2, 4, 6, 8, which covers indices 0 to 9.
		for (int i = (iter); i < (iter) + 10; i=i+2)				
		   
	{
	    	// A row is built only when both i and i + 1 exist. Example with 5 albums and iter 0:
	    	// rows for 0–1 and 2–3, then i = 4 fails the test and hides the button.
	    	if(i+1<count.size())
	    	{ 

	    		LinearLayout linl=new LinearLayout(getApplicationContext());
	    		linl.setOrientation(LinearLayout.HORIZONTAL);
	    		
	    		LayoutInflater inflater1 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		
	    		View view;
	    		
	    		if(width==600 & Height==976){
	    			view = inflater1.inflate(R.layout.gridadapter_iconia, null);
	    		}
	    		
	    		else{
	    			view = inflater1.inflate(R.layout.gridadapter, null);
	    		}
	    		
		 		TextView tv1 = (TextView) view.findViewById(R.id.tv1);
	 			TextView total_count = (TextView) view.findViewById(R.id.count);
	 		 	ImageView iv = (ImageView) view.findViewById(R.id.iv);
	 		 	
	 			 	// The tile shows the album picture from the Graph API, built from the album id
	 			 	// and the encoded token, plus the name and the count followed by " photos";
	 			 	// the album id becomes its tag.
	 			 	imageLoader.DisplayImage("https://graph.facebook.com/" + images.get(i)+ "/picture?type=album&access_token="+ token_response, iv);
			        tv1.setText(name.get(i));
			        total_count.setText(count.get(i)+" photos");
					tv1.setTypeface(font);
					total_count.setTypeface(font);
					view.setTag(tag.get(i));
					view.setOnClickListener(new View.OnClickListener() {
		    			
		        		public void onClick(View v) {
		        			
		    				Intent i = new Intent(getApplicationContext(),Facebook_albums.class);
		    				// The tag, the album id, goes to the album screen as "imagetags".
		    				i.putExtra("imagetags", v.getTag().toString());
		    				startActivity(i);
		        		}
		        	});
				
			 		LayoutInflater inflater = (LayoutInflater) this.getSystemService(
			 				Context.LAYOUT_INFLATER_SERVICE);
			 		
			 		View view1;
			 			
			 		if(width==600 & Height==976){
			 			view1 = inflater.inflate(R.layout.gridadapter_iconia, null);
		    		}
		    		else{
	
			 			view1 = inflater.inflate(R.layout.gridadapter, null);
		    		}
			 		
			 		tv1 = (TextView) view1.findViewById(R.id.tv1);
				 	iv = (ImageView) view1.findViewById(R.id.iv);
		 			total_count = (TextView) view1.findViewById(R.id.count);
				    
		 			imageLoader.DisplayImage("https://graph.facebook.com/" + images.get(i+1)+ "/picture?type=album&access_token="+ token_response, iv);
				    tv1.setText(name.get(i+1));
				    total_count.setText(count.get(i+1)+" photos");
					tv1.setTypeface(font);
					total_count.setTypeface(font);
					view1.setTag(tag.get(i+1));
					view1.setOnClickListener(new View.OnClickListener() {
					    			
						public void onClick(View v) {
						        			
							Intent i = new Intent(getApplicationContext(),Facebook_albums.class);
						    i.putExtra("imagetags", v.getTag().toString());
						    startActivity(i);
		        		}
		        	});
	    		
	    		childcount++;
	    		
	    		// view goes at position 0 and view1 at 1, so the lower index sits on the left.
	    		linl.addView(view, 0);
	    		linl.addView(view1, 1);
	    	
	    		// Each pair row is added to ll, and then childcount goes back to 0.
	    		if(childcount==1){
	    			
	    			ll.addView(linl);
	    			childcount=0;
	    			
	    			// Compares rows on screen with full pairs. Example with 30 albums: after rows
	    			// 2 to 5 of the first batch, 5 < 15 keeps the button visible; it goes away
	    			// when ll holds 15 rows.
	    			if (ll.getChildCount() >= 2 && ll.getChildCount() < count.size() / 2)
						loadmore.setVisibility(View.VISIBLE);

					if (ll.getChildCount() == count.size() / 2) {
						loadmore.setVisibility(View.GONE);
					}
		        }
				imageLoader.clearCache();  
	      }
	    	else {
	    		
	    		// Reaching the last full pair hides the load-more button.
	    		loadmore.setVisibility(View.GONE);
	    	}
	   }

		// Odd number of albums: once every full pair is on screen (no pair at all for a single
		// album), the last one goes in a row of its own
		if (ll.getChildCount() == count.size() / 2 && count.size() % 2 != 0) {
			
			LayoutInflater inflater_last = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This tile is inflated from the gridadapter layout on every display size.
			View view = inflater_last.inflate(R.layout.gridadapter,
					null);
			TextView tv1_last = (TextView) view
					.findViewById(R.id.tv1);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);

			imageLoader.DisplayImage("https://graph.facebook.com/"
					+ images.get(count.size() - 1)
					+ "/picture?type=album&access_token="
					+ token_response, iv);
			tv1_last.setText(name.get(count.size() - 1));
			((TextView) view.findViewById(R.id.count)).setText(count.get(count.size() - 1)+" photos");
			view.setTag(tag.get(count.size() - 1));
			view.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					Intent i = new Intent(getApplicationContext(),Facebook_albums.class);
					i.putExtra("imagetags", v.getTag().toString());
					startActivity(i);
				}
			});

			// The index equals the number of full pair rows, which the enclosing test made equal
			// to ll's child count, so the tile lands after the last row. Example with 5 albums:
			// two rows, then this tile at index 2.
			ll.addView(view, count.size() / 2);

		}
	}
	
	
/**
 * These lifecycle overrides only forward to the superclass.
 */
@Override    
protected void onPause() {
	super.onPause();
}

@Override
protected void onRestart() {
	super.onRestart();
}

@Override
protected void onResume() {
	super.onResume();
}
}
