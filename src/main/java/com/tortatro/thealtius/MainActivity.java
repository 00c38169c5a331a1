/*
 * Runs the app's main menu screen: it picks a layout by screen size, wires every button, slides a
 * vertical rail of menu icons in and out, and opens detail panels, share actions or other
 * activities. The shared int check records which background is showing, so setImage only
 * cross-fades when the section actually changes. list_click_animations is the common way back: it
 * closes the open panel, re-enables every rail button and replays the rail-in animations, whether
 * a cross button was pressed or a child activity returned. Panels with a logged-in variant are
 * chosen by whether the "TheAltius" preferences hold "mid". Network calls run on AsyncTasks or
 * plain threads and post their dialogs back with runOnUiThread.
 */
package com.tortatro.thealtius;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Single activity that owns all menu views. Every listener below reads fields that onCreate fills,
 * so no listener may run before onCreate has finished its setup calls.
 */
public class MainActivity extends Activity {

	/**
	 * The rail-in animations are loaded once in startingAnimations and reused by
	 * list_click_animations. One instance is often shared by two views (railFromLeft2Anim drives
	 * both room and abclick), and that sharing is what keeps the pair moving in step.
	 */
	Animation  railFromLeftAnim,contactRailAnim, emptyAnim, fineDiningBgAnim,
			roomsBgAnim, aboutBgAnim, serviceBgAnim, appearAnim,
			spareAnim17, logoAppearAnim, conclickRailAnim, railFromLeft2Anim,
			hideAnim, railFromLeft3Anim,railFromLeft4Anim, railFromLeft5Anim, railFromLeft6Anim,
			railFromLeft7Anim, spareAnim8, spareAnim9;

	/**
	 * The rail-out counterparts, played by hideicon and aboutclickbt to slide each icon off in
	 * turn. Each one must be loaded in startingAnimations before any click handler uses it.
	 */
	Animation hideRailAnim, hideRail2Anim, hideRail3Anim, hideRail4Anim,
			hideRail5Anim,hideRail6Anim,hideRail7Anim;

	RelativeLayout containerLayout;
	private RelativeLayout about_fine_lay_login,banquets_lay, dine_layout,social_rl;
	LinearLayout gallery_background;
	private ImageView BottomAd;
	private ImageButton contact,about, dining, room, service, exper, events,
			abclick, roclick, diclick, seclick, exclick, evnclick, conclick,
			loc, list;
	private RelativeLayout aboutlay,aboutlaylogin,aboutlayout,rooms_packages_layout,about_fine_lay,concerge_layout;
	ImageView logo, mainlay;
	private TextView concerge_text;
	ImageButton phone;
	private ImageButton city_guide, contact_us;

	/**
	 * Section code read by setImage: 2 gives the rooms background, 3 dining, 4 services, and 1, 5,
	 * 6 and 7 all give aboutbg. Handlers compare it before calling setImage, so pressing the same
	 * section twice does not replay the fade.
	 */
	int check;
	/**
	 * Kept in a field so onDestroy can cancel it; its own onPostExecute sets it back to null once
	 * it finishes.
	 */
	private AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Set in onCreate; gold_image_service appends its getDeviceId() value to the user-info
	 * request.
	 */
	TelephonyManager tm;
	/**
	 * Last position reported to locationResult, stored before the distance check.
	 */
	double longi, lati;
	
	/**
	 * Opens the dining gallery. Like almost every listener here, it first hides the social-sharing
	 * strip and the gallery strip, so neither pop-up stays open over the next screen.
	 */
	public OnClickListener gallery_dining_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					GalleryActivityDining.class);

			startActivity(intent);

		}
	};
	
	public OnClickListener gallery_hotel_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), GalleryActivityHotel.class);

			startActivity(intent);

		}
	};
	
	
	public OnClickListener gallery_rooms_listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(),
					GalleryActivityRooms.class);

			startActivity(intent);

		}
	};
	
	
	/**
	 * Shows the banquets panel over the dining panel. The appear animation is started just before
	 * the view is made visible, so the first frame drawn is already animated.
	 */
	OnClickListener banquets_listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_appear);
			banquets_lay.startAnimation(anim);
			banquets_lay.setVisibility(View.VISIBLE);
			
		}
	};
	
	
	
	OnClickListener fine_listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_appear);
			dine_layout.startAnimation(anim);
			dine_layout.setVisibility(View.VISIBLE);
			
		}
	};
	
	/**
	 * Routes a booking tap by login state. Worked cases: "mid" present goes to RoomsBooking; no
	 * "mid" with logoutcheck "0" also goes to RoomsBooking; no "mid" with logoutcheck "1" goes to
	 * RoomsBookingLogin; any other state (key missing, other value) falls through to RoomsBooking.
	 * Every path uses request code 121, which onActivityResult handles.
	 */
	OnClickListener rooms_booking_listener=new OnClickListener() {
		
		
		
		
		@Override
		public void onClick(View v) {
			
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			
			SharedPreferences pref = getSharedPreferences("TheAltius",
					MODE_PRIVATE);
			if (pref.contains("mid")
					|| pref.getString("logoutcheck", "").equals("0")) {
				Intent i = new Intent(getApplicationContext(),
						RoomsBooking.class);
				startActivityForResult(i, 121);
			} else {
				// The contains test adds nothing once equals("1") holds, because a missing key
				// reads as the "" default and never equals "1".
				if (pref.getString("logoutcheck", "").equals("1")
						&& pref.contains("logoutcheck")) {
					Intent i = new Intent(getApplicationContext(),
							RoomsBookingLogin.class);
					startActivityForResult(i, 121);
				} else {
					Intent i = new Intent(getApplicationContext(),
							RoomsBooking.class);
					startActivityForResult(i, 121);
				}
			}
			
		}
	};
	
	/**
	 * Shared by every panel's close button. It fades out the pressed cross itself, then lets
	 * list_click_animations hide whichever main panel is visible and bring the rail back.
	 */
	OnClickListener crosslistener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.diappear2);
			v.startAnimation(anim);
			list_click_animations();
		}
	};
	
	/**
	 * Membership privileges need the network, so the screen opens only when an active network is
	 * both available and connected. Otherwise a dismiss-only alert is shown and nothing else
	 * changes.
	 */
	OnClickListener rooms_gold_listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, so the null test must
			// come first to stop the next two calls from throwing.
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {
				Intent i = new Intent(getApplicationContext(),
						GoldMemberShipPrevileges.class);
				startActivity(i);
			} else {

				final AlertDialog builder;
				builder = new AlertDialog.Builder(MainActivity.this).create();
				builder.setTitle("No Internet connection");
				builder.setMessage("Kindly check your internet connection and try again.");
				builder.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				});

				builder.show();
			}
			
		}
	};
	
	/**
	 * bringToFront makes the packages panel draw above the rooms panel it was opened from. Without
	 * it, the panel could sit behind its sibling in the RelativeLayout.
	 */
	OnClickListener rooms_package_listener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			
			rooms_packages_layout.setVisibility(View.VISIBLE);
			rooms_packages_layout.bringToFront();
			Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_appear);
			rooms_packages_layout.startAnimation(anim);
			
		}
	};
	
	/**
	 * Contact and city guide act as two tabs over one shared text view. Each tap swaps both
	 * highlight drawables and replaces concerge_text, so exactly one tab always looks selected.
	 */
	OnClickListener contactusListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			
			contact_us.setBackgroundResource(R.drawable.contactus_h);
			city_guide.setBackgroundResource(R.drawable.city_guide_n);
			concerge_text.setText(R.string.contact_us);		
		}
	};
	/**
	 * Opens Feedback with startActivity rather than for a result, so returning from it does not
	 * trigger the rail restore in onActivityResult.
	 */
	OnClickListener feedlistener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			
			Intent i = new Intent(getApplicationContext(), Feedback.class);
			startActivity(i);
		}
	};
	
	OnClickListener cityListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			contact_us.setBackgroundResource(R.drawable.contactus_n);
			city_guide.setBackgroundResource(R.drawable.city_guide_h);
			concerge_text.setText(R.string.city_guide);
			
		}
	};
	
	/**
	 * Callback handed to MyLocation in onCreate. It builds two Location objects, one at the
	 * reported fix and one at fixed coordinates, and measures the distance between them.
	 */
	MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {

		@Override
		public void gotLocation(Location location) {

			longi = location.getLongitude();
			lati = location.getLatitude();
			Location locationA = new Location("point A");

			locationA.setLatitude(lati);
			locationA.setLongitude(longi);

			Location locationB = new Location("point B");

			locationB.setLatitude(30.7005758);
			locationB.setLongitude(76.7922684);

			// distanceTo gives metres as a float. The cast to int truncates, so 109.9 m becomes
			// 109 and opens Face, while 110.4 m becomes 110 and does not.
			double distance = locationA.distanceTo(locationB);

			int dist = (int) distance;

			// Opens the check-in screen when closer than 110 metres to the hotel
			if (dist < 110) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), Face.class);
				startActivity(intent);
			}

		}
	};
	/**
	 * Kept as a field so the lookup started in onCreate keeps a live owner after that method
	 * returns.
	 */
	MyLocation myLocation;

	/**
	 * Finds the concierge panel and its tab buttons and starts the panel hidden. conclickbt shows
	 * it later, and its cross button returns through crosslistener.
	 */
	void Concerge_Layout() {
		concerge_layout = (RelativeLayout) findViewById(R.id.concerge_lay);
		contact_us=(ImageButton)findViewById(R.id.contact_us);
		city_guide=(ImageButton)findViewById(R.id.city_guide);
		Button feedback=(Button)findViewById(R.id.feedback);
		concerge_text = (TextView) findViewById(R.id.concerge_text);
		concerge_layout.setVisibility(View.GONE);
		
		contact_us.setOnClickListener(contactusListener);
		city_guide.setOnClickListener(cityListener);
		feedback.setOnClickListener(feedlistener);
		ImageButton crossbtn = (ImageButton) findViewById(R.id.cross_con);
		crossbtn.setOnClickListener(crosslistener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		
		
		// Layout choice by raw pixels: a height of 480 or less gets the small layout, exactly 600
		// by 976 gets the iconia layout, and anything else the default. For example, 480x800 fails
		// both tests because its height is 800, so it gets activity_main.
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		int Height = mDisplay.getHeight();
		
		System.out.println("height: "+Height+" widht: "+width);

		if(Height <= 480)
		{
			System.out.println("R.layout.activity_main_small)");
			setContentView(R.layout.activity_main_small);
		}
		else if(width ==600 & Height == 976){
			System.out.println("R.layout.activity_main_iconia");
			setContentView(R.layout.activity_main_iconia);
		}
		else{
			System.out.println("R.layout.activity_main");
			setContentView(R.layout.activity_main);
		}
		

		// When the launching intent carries a message_id extra, SendMessageId reports it to the
		// server in the background; the screen does not wait for the answer.
		if (getIntent().hasExtra("message_id")) {
			new SendMessageId().execute(getIntent().getStringExtra("message_id"));
		}
		
		// Starts at 1 so the first About, Experiences, Events or Contact tap sees the matching
		// section and skips the background fade.
		check = 1;
		
		containerLayout = (RelativeLayout) findViewById(R.id.mainlay);

		tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		 // Loaded from assets and pushed onto every TextView in the tree, which includes Buttons
		 // since they extend TextView. This has to come after setContentView, or the tree would be
		 // empty.
		 Typeface font = Typeface.createFromAsset( getAssets(), "fonts/Antipasto.ttf" );

		 ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content).getRootView();
		 setAppFont(mContainer, font);
		 

		// These helpers find views that the listeners depend on, such as social_rl and the panel
		// layouts. startingAnimations and BottomAd_image run last because they use the views found
		// in between.
		Concerge_Layout();
		socialsharing();
		Rooms_layout();
		fine_dining();
		gcm_service();
		about_us();
		BottomAd=(ImageView)findViewById(R.id.bottomad);
		mainlay = (ImageView) findViewById(R.id.mainbg);
		contact = (ImageButton) findViewById(R.id.contact);
		contact.setOnClickListener(contactclicklis);
		mainlay = (ImageView) findViewById(R.id.mainbg);
		about = (ImageButton) findViewById(R.id.about);
		room = (ImageButton) findViewById(R.id.room);
		dining = (ImageButton) findViewById(R.id.dining);
		service = (ImageButton) findViewById(R.id.service);
		exper = (ImageButton) findViewById(R.id.exp);
		events = (ImageButton) findViewById(R.id.events);
		abclick = (ImageButton) findViewById(R.id.aboutclick);
		abclick.setOnClickListener(aboutclickbt);
		roclick = (ImageButton) findViewById(R.id.roomclick);
		roclick.setOnClickListener(roomclickbt);
		diclick = (ImageButton) findViewById(R.id.diningclick);
		diclick.setOnClickListener(diningclickbt);
		seclick = (ImageButton) findViewById(R.id.serviceclick);
		seclick.setOnClickListener(serviceclickbt);
		exclick = (ImageButton) findViewById(R.id.expclick);
		exclick.setOnClickListener(experclickbt);
		evnclick = (ImageButton) findViewById(R.id.eventsclick);
		evnclick.setOnClickListener(eventclickbt);
		conclick = (ImageButton) findViewById(R.id.contactclick);
		conclick.setOnClickListener(conclickbt);

		ImageButton phone = (ImageButton) findViewById(R.id.phone);
		phone.setOnClickListener(PhoneListener);

		loc = (ImageButton) findViewById(R.id.loc);
		loc.setOnClickListener(locclick);

		list = (ImageButton) findViewById(R.id.list);
		list.setOnClickListener(listclick);
		
		gallery_method();

		logo = (ImageView) findViewById(R.id.logo);
		logo.setOnClickListener(logoclick);

		// Starts a location lookup; the result arrives later through locationResult, which may
		// open the check-in screen.
		myLocation = new MyLocation();
		myLocation.getLocation(this, locationResult);
		startingAnimations();
		BottomAd_image();
	}

	/**
	 * Wires the gallery pop-up strip, which starts hidden. The gallery button toggles it, and
	 * showing it also hides the social strip so only one of the two strips is ever open from this
	 * button.
	 */
	private void gallery_method() {
		ImageButton gallery=(ImageButton)findViewById(R.id.gallery);
		gallery_background=(LinearLayout)findViewById(R.id.gallery_back);
		gallery_background.setVisibility(View.GONE);
		ImageButton gallery_dining=(ImageButton)findViewById(R.id.gallery_dining);
		ImageButton gallery_rooms=(ImageButton)findViewById(R.id.gallery_rooms);
		ImageButton gallery_hotel=(ImageButton)findViewById(R.id.gallery_hotel);
		gallery_dining.setOnClickListener(gallery_dining_listener);
		gallery_rooms.setOnClickListener(gallery_rooms_listener);
		gallery_hotel.setOnClickListener(gallery_hotel_listener);
		gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gallery_background.getVisibility() == View.VISIBLE)
				{
					gallery_background.setVisibility(View.GONE);
				}
				else{
					gallery_background.setVisibility(View.VISIBLE);
					social_rl.setVisibility(View.GONE);
				}
				
			}
		});
	}

	/**
	 * Loads the bottom banner only when a connected network is active. Offline, an alert appears
	 * instead and the banner keeps whatever the layout gives it.
	 */
	private void BottomAd_image() {

		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			new BottomAd().execute();
		} else {

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle("No Internet Connection");

			alert.setMessage("You are not connected to the internet. Please try again later.");

			alert.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {

							dialog.dismiss();
						}
					});

			alert.show();
		}
	
	}

	/**
	 * ScrollingMovementMethod lets the long about text scroll inside its own TextView instead of
	 * being clipped.
	 */
	private void about_us() {
		
		TextView about_text=(TextView)findViewById(R.id.about_text);
		 about_text.setMovementMethod(new ScrollingMovementMethod());
		aboutlayout=(RelativeLayout)findViewById(R.id.aboutlayout);
		ImageButton crossbtn = (ImageButton) findViewById(R.id.cross_abt);
		crossbtn.setOnClickListener(crosslistener);
		
	}

	/**
	 * The guest and logged-in dining panels carry parallel buttons, so both sets are wired to the
	 * same listeners and behave the same; only diningclickbt decides which panel shows.
	 */
	private void fine_dining() {
		
		ImageButton view_gallery_fine= (ImageButton)findViewById(R.id.view_gallery_fine);
		view_gallery_fine.setOnClickListener(gallery_dining_listener);
		
		ImageButton view_gallery_fine_login= (ImageButton)findViewById(R.id.view_gallery_fine_login);
		view_gallery_fine_login.setOnClickListener(gallery_dining_listener);
		about_fine_lay = (RelativeLayout) findViewById(R.id.about_fine_layout);
		about_fine_lay_login = (RelativeLayout)findViewById(R.id.about_fine_layout_login);
		
		ImageButton gold_member_previleges=(ImageButton)findViewById(R.id.gold_member_previleges);
		gold_member_previleges.setOnClickListener(rooms_gold_listener);
		ImageButton cross_rooms = (ImageButton) findViewById(R.id.cross_fine);
		cross_rooms.setOnClickListener(crosslistener);
		ImageButton cross_roomslogin = (ImageButton) findViewById(R.id.cross_fine_login);
		cross_roomslogin.setOnClickListener(crosslistener);
		
		
		ImageButton banquets=(ImageButton)findViewById(R.id.banquests);
		ImageButton fine_dining=(ImageButton)findViewById(R.id.fine_dining);
		
		ImageButton banquetslogin=(ImageButton)findViewById(R.id.banquests_login);
		ImageButton fine_dininglogin=(ImageButton)findViewById(R.id.fine_dining_login);
		
		banquets.setOnClickListener(banquets_listener);
		fine_dining.setOnClickListener(fine_listener);
		
		banquetslogin.setOnClickListener(banquets_listener);
		fine_dininglogin.setOnClickListener(fine_listener);
		
		banquets_lay=(RelativeLayout)findViewById(R.id.banquets_layout);
		dine_layout=(RelativeLayout)findViewById(R.id.dining_layout);
		
		// Closes the banquets panel with the disappear animation while hiding it at once. The
		// animation still plays because it was started before the view went GONE.
		ImageButton cross=(ImageButton)findViewById(R.id.cross_banquet);
		cross.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(social_rl.getVisibility() == View.VISIBLE)
				{
					social_rl.setVisibility(View.GONE);
				}
				if(gallery_background.getVisibility() == View.VISIBLE)
				{
					gallery_background.setVisibility(View.GONE);
				}
				Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_diappear);
				banquets_lay.startAnimation(anim);
				banquets_lay.setVisibility(View.GONE);
			}
		});
		
		ImageButton crossdine=(ImageButton)findViewById(R.id.cross_dine);
		crossdine.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(social_rl.getVisibility() == View.VISIBLE)
				{
					social_rl.setVisibility(View.GONE);
				}
				if(gallery_background.getVisibility() == View.VISIBLE)
				{
					gallery_background.setVisibility(View.GONE);
				}
				Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_diappear);
				dine_layout.startAnimation(anim);
				dine_layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Rooms has a guest panel (abtlay) and a logged-in panel (abtlay_login). Both are wired to the
	 * same booking, package and gallery listeners; roomclickbt picks which one to show.
	 */
	private void Rooms_layout() {

		aboutlay = (RelativeLayout) findViewById(R.id.abtlay);
		ImageButton rooms_booknow = (ImageButton) findViewById(R.id.book_now);
	
		ImageButton rooms_gold = (ImageButton) findViewById(R.id.gold_previleges);
		ImageButton rooms_packages = (ImageButton) findViewById(R.id.room_packages);
		ImageButton rooms_gallery = (ImageButton) findViewById(R.id.view_gallery);
		rooms_packages_layout=(RelativeLayout)findViewById(R.id.room_packages_layout);

		aboutlaylogin = (RelativeLayout) findViewById(R.id.abtlay_login);
		ImageButton rooms_booknow_login = (ImageButton) findViewById(R.id.book_now_login);
		ImageButton rooms_packages_login= (ImageButton)findViewById(R.id.room_packages_login);
		ImageButton rooms_gallery_login = (ImageButton) findViewById(R.id.view_gallery_login);
		
		rooms_booknow_login.setOnClickListener(rooms_booking_listener);
		rooms_packages_login.setOnClickListener(rooms_package_listener);
		rooms_gallery_login.setOnClickListener(gallery_rooms_listener);
		
		ImageButton cross=(ImageButton)findViewById(R.id.cross);
		cross.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(social_rl.getVisibility() == View.VISIBLE)
				{
					social_rl.setVisibility(View.GONE);
				}
				if(gallery_background.getVisibility() == View.VISIBLE)
				{
					gallery_background.setVisibility(View.GONE);
				}
				Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_diappear);
				rooms_packages_layout.startAnimation(anim);
				rooms_packages_layout.setVisibility(View.GONE);
			}
		});
		
		ImageButton cross_rooms = (ImageButton) findViewById(R.id.cross_rooms);
		
		// The guest rooms panel starts hidden. list_click_animations relies on only the shown
		// panel being VISIBLE when it picks which one to close.
		aboutlay.setVisibility(View.GONE);
		cross_rooms.setOnClickListener(crosslistener);
		
		ImageButton cross_rooms_login = (ImageButton) findViewById(R.id.cross_rooms_login);
		cross_rooms_login.setOnClickListener(crosslistener);
		

		rooms_booknow.setOnClickListener(rooms_booking_listener);
		rooms_gold.setOnClickListener(rooms_gold_listener);
		rooms_packages.setOnClickListener(rooms_package_listener);
		rooms_gallery.setOnClickListener(gallery_rooms_listener);
		 
		 
		 
		 
		 
		 // Every package's Book button goes through rooms_booking_listener, so they all follow the
		 // same login-based routing and request code 121.
		 Button book_bed=(Button) findViewById(R.id.Book_bed);
			  Button book_early=(Button) findViewById(R.id.Book_early_bird_package);
			  Button book_romance=(Button) findViewById(R.id.Book_romance_pkg);
			  Button book_stay_dine=(Button) findViewById(R.id.Book_stay_dine_pkg);
			  Button book_luxary=(Button) findViewById(R.id.Book_luxary_pkg);
			  
			  book_bed.setOnClickListener(rooms_booking_listener);
			  book_early.setOnClickListener(rooms_booking_listener);
			  book_romance.setOnClickListener(rooms_booking_listener);
			  book_stay_dine.setOnClickListener(rooms_booking_listener);
			  book_luxary.setOnClickListener(rooms_booking_listener);

	}

	/**
	 * Loads every rail animation and plays the opening sequence. Each icon gets its own staggered
	 * rail_from_left variant.
	 */
	private void startingAnimations() {

		railFromLeftAnim = AnimationUtils.loadAnimation(this, R.anim.rail_from_left);
		railFromLeft2Anim = AnimationUtils.loadAnimation(this, R.anim.rail_from_left2);
		railFromLeft3Anim = AnimationUtils.loadAnimation(this, R.anim.rail_from_left3);
		railFromLeft4Anim = AnimationUtils.loadAnimation(this, R.anim.rail_from_left4);
		railFromLeft5Anim = AnimationUtils.loadAnimation(this, R.anim.rail_from_left5);
		railFromLeft6Anim = AnimationUtils.loadAnimation(this, R.anim.rail_from_left6);
		railFromLeft7Anim = AnimationUtils.loadAnimation(this, R.anim.rail_from_left7);
		conclickRailAnim = AnimationUtils.loadAnimation(this, R.anim.rail_from_left8);

		hideRailAnim = AnimationUtils.loadAnimation(this, R.anim.rail_to_left);
		hideRail2Anim = AnimationUtils.loadAnimation(this, R.anim.rail_to_left2);
		hideRail3Anim = AnimationUtils.loadAnimation(this, R.anim.rail_to_left3);
		hideRail4Anim = AnimationUtils.loadAnimation(this, R.anim.rail_to_left4);
		hideRail5Anim = AnimationUtils.loadAnimation(this, R.anim.rail_to_left5);
		hideRail6Anim = AnimationUtils.loadAnimation(this, R.anim.rail_to_left6);
		hideRail7Anim = AnimationUtils.loadAnimation(this, R.anim.rail_to_left7);
		logoAppearAnim = AnimationUtils.loadAnimation(this, R.anim.appear2);
		hideAnim = AnimationUtils.loadAnimation(this, R.anim.diappear2);
		
		Animation bottomAdAnim = AnimationUtils.loadAnimation(this, R.anim.appear3);

		about.startAnimation(railFromLeftAnim);
		room.startAnimation(railFromLeft2Anim);
		dining.startAnimation(railFromLeft3Anim);
		service.startAnimation(railFromLeft4Anim);
		exper.startAnimation(railFromLeft5Anim);
		events.startAnimation(railFromLeft6Anim);
		contact.startAnimation(railFromLeft7Anim);
		logo.startAnimation(logoAppearAnim);

		// setAnimation only attaches an animation. Because these are the same instances just
		// started on the icons, each click target moves exactly with the icon one step further
		// down the rail (abclick with room, through evnclick with contact), while conclick gets
		// rail_from_left8 of its own.
		abclick.setAnimation(railFromLeft2Anim);
		roclick.setAnimation(railFromLeft3Anim);
		diclick.setAnimation(railFromLeft4Anim);
		seclick.setAnimation(railFromLeft5Anim);
		exclick.setAnimation(railFromLeft6Anim);
		evnclick.setAnimation(railFromLeft7Anim);
		conclick.setAnimation(conclickRailAnim);
		BottomAd.startAnimation(bottomAdAnim);
		

	}

	/**
	 * Pairs with onStop so the analytics tracker sees matching start and stop events for this
	 * activity.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Runs when a child screen closes. Result codes 121 to 124, or 0 (RESULT_CANCELED), reset the
	 * container to aboutbg and replay the rail. Any other code, such as RESULT_OK (-1), leaves the
	 * screen as it is.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == 121 || resultCode == 122 || resultCode == 123 || resultCode == 124) {
			containerLayout.setBackgroundResource(R.drawable.aboutbg);
            
			list_click_animations();

		}
		if(resultCode==0)
		{
			containerLayout.setBackgroundResource(R.drawable.aboutbg);
            
			list_click_animations();
		}

	}

	void face_checkins() {
		

	}

	/**
	 * Returns the screen to its menu state. It reloads conclickRailAnim and hideAnim fresh, hides
	 * at most one main panel (the first visible one, checked in a fixed order through the else-if
	 * chain), re-enables every rail button, then slides all icons and click targets back in.
	 */
	protected void list_click_animations() {

		conclickRailAnim = AnimationUtils.loadAnimation(this, R.anim.rail_from_left8);

		hideAnim = AnimationUtils.loadAnimation(this, R.anim.layout_diappear);

		

		// The checks run in order: rooms guest panel, rooms logged-in panel, about, concierge,
		// dining guest, dining logged-in. Only the first VISIBLE one is hidden, so the others are
		// expected to be closed already.
		if (aboutlay.getVisibility() == RelativeLayout.VISIBLE) {
			aboutlay.setVisibility(View.GONE);
			aboutlay.setAnimation(hideAnim);

		} else if (aboutlaylogin.getVisibility() == RelativeLayout.VISIBLE) {
			aboutlaylogin.setVisibility(View.GONE);
			aboutlaylogin.setAnimation(hideAnim);
		}
		else if (aboutlayout.getVisibility() == RelativeLayout.VISIBLE) {
			aboutlayout.setVisibility(View.GONE);
			aboutlayout.setAnimation(hideAnim);
		} 
		else if (concerge_layout.getVisibility() == RelativeLayout.VISIBLE) {
			concerge_layout.setVisibility(View.GONE);
			concerge_layout.startAnimation(hideAnim);
		}
		
		else if (about_fine_lay.getVisibility() == RelativeLayout.VISIBLE) {
			about_fine_lay.setVisibility(View.INVISIBLE);
			about_fine_lay.setAnimation(hideAnim);
		}
		
		else if (about_fine_lay_login.getVisibility() == RelativeLayout.VISIBLE) {
			about_fine_lay_login.setVisibility(View.INVISIBLE);
			about_fine_lay_login.setAnimation(hideAnim);
		}

		abclick.setVisibility(View.INVISIBLE);
		// Undoes the setEnabled(false) calls made by the section handlers, which lock a section's
		// buttons while it is open.
		conclick.setEnabled(true);
		evnclick.setEnabled(true);
		exclick.setEnabled(true);
		seclick.setEnabled(true);
		diclick.setEnabled(true);
		roclick.setEnabled(true);
		abclick.setEnabled(true);
		contact.setEnabled(true);

		// Replays the instances loaded in startingAnimations, so this must never run before those
		// are loaded. Restarting a shared instance on one view also restarts it for the click
		// target that shares it.
		about.startAnimation(railFromLeftAnim);
		about.setVisibility(View.VISIBLE);
		room.startAnimation(railFromLeft2Anim);
		room.setVisibility(View.VISIBLE);
		dining.startAnimation(railFromLeft3Anim);
		dining.setVisibility(View.VISIBLE);
		service.startAnimation(railFromLeft4Anim);
		service.setVisibility(View.VISIBLE);
		exper.startAnimation(railFromLeft5Anim);
		exper.setVisibility(View.VISIBLE);
		events.startAnimation(railFromLeft6Anim);
		events.setVisibility(View.VISIBLE);
		contact.startAnimation(railFromLeft7Anim);
		contact.setVisibility(View.VISIBLE);

		emptyAnim = AnimationUtils.loadAnimation(this, R.anim.empty);

		abclick.setAnimation(railFromLeft2Anim);
		abclick.setVisibility(View.VISIBLE);
		roclick.setAnimation(railFromLeft3Anim);
		roclick.setVisibility(View.VISIBLE);
		diclick.setAnimation(railFromLeft4Anim);
		diclick.setVisibility(View.VISIBLE);
		seclick.setAnimation(railFromLeft5Anim);
		seclick.setVisibility(View.VISIBLE);
		exclick.setAnimation(railFromLeft6Anim);
		exclick.setVisibility(View.VISIBLE);
		evnclick.setAnimation(railFromLeft7Anim);
		evnclick.setVisibility(View.VISIBLE);
		conclick.setAnimation(conclickRailAnim);
		conclick.setVisibility(View.VISIBLE);

	}

	/**
	 * Slides all seven rail icons off and leaves them INVISIBLE, so they keep their layout space.
	 * The section handlers call it before moving the tapped button to the top.
	 */
	public void hideicon() {

		about.setAnimation(hideRailAnim);
		about.setVisibility(View.INVISIBLE);
		room.startAnimation(hideRail2Anim);
		room.setVisibility(View.INVISIBLE);
		dining.startAnimation(hideRail3Anim);
		dining.setVisibility(View.INVISIBLE);
		service.startAnimation(hideRail4Anim);
		service.setVisibility(View.INVISIBLE);
		exper.startAnimation(hideRail5Anim);
		exper.setVisibility(View.INVISIBLE);
		events.startAnimation(hideRail6Anim);
		events.setVisibility(View.INVISIBLE);
		contact.startAnimation(hideRail7Anim);
		contact.setVisibility(View.INVISIBLE);

	
	}

	/**
	 * Cross-fades the background in two layers. mainlay, an overlay image, gets the new drawable
	 * and plays animateThis. After the animation's duration, containerLayout takes the same
	 * drawable and the overlay is hidden, so the swap happens under a fully shown overlay. An
	 * unknown check value leaves the drawables unchanged but still runs the overlay animation.
	 */
	public void setImage(Animation animateThis) {
		switch (check) {
		case 1:
			mainlay.setBackgroundResource(R.drawable.aboutbg);
			break;

		case 2:
			mainlay.setBackgroundResource(R.drawable.roomsbg);
			break;

		case 3:
			mainlay.setBackgroundResource(R.drawable.diningbg);
			break;

		case 4:
			mainlay.setBackgroundResource(R.drawable.servicesbg);
			break;

		case 5:
			mainlay.setBackgroundResource(R.drawable.aboutbg);
			break;
		case 6:
			mainlay.setBackgroundResource(R.drawable.aboutbg);
			break;
		case 7:
			mainlay.setBackgroundResource(R.drawable.aboutbg);
			break;

		default:
			break;
		}

		mainlay.setVisibility(View.VISIBLE);
		mainlay.setAnimation(animateThis);

		// Created on the UI thread, so the delayed Runnable runs there too and may touch the
		// views.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				switch (check) {
				case 1:
					containerLayout.setBackgroundResource(R.drawable.aboutbg);
					break;

				case 2:
					containerLayout.setBackgroundResource(R.drawable.roomsbg);
					break;

				case 3:
					containerLayout.setBackgroundResource(R.drawable.diningbg);
					break;

				case 4:
					containerLayout.setBackgroundResource(R.drawable.servicesbg);
					break;

				case 5:
					containerLayout.setBackgroundResource(R.drawable.aboutbg);
					break;
				case 6:
					containerLayout.setBackgroundResource(R.drawable.aboutbg);
					break;
				case 7:
					containerLayout.setBackgroundResource(R.drawable.aboutbg);
					break;

				default:
					break;
				}
				mainlay.setVisibility(View.INVISIBLE);
			}

		}, animateThis.getDuration());

	}

	/**
	 * The list button closes the secondary panels (packages, dining detail, banquets) without
	 * animation, then lets list_click_animations close the main panel and restore the rail.
	 */
	private OnClickListener listclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			
			if(rooms_packages_layout.getVisibility() == View.VISIBLE)
			{
				rooms_packages_layout.setVisibility(View.GONE);
			}
			
			if(dine_layout.getVisibility() == View.VISIBLE)
			{
				dine_layout.setVisibility(View.GONE);
			}
			
			if(banquets_lay.getVisibility() == View.VISIBLE)
			{
				banquets_lay.setVisibility(View.GONE);
			}
			
			list_click_animations();

		}
	};
	

	/**
	 * Highlights the contact icon and slides the contact click target in with a freshly loaded
	 * rail_from_left. It uses a new instance so it does not restart the shared railFromLeftAnim.
	 */
	private OnClickListener contactclicklis = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			contact.setBackgroundResource(R.drawable.contact_h);
			contactRailAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.rail_from_left);
			conclick.setVisibility(View.VISIBLE);
			conclick.setAnimation(contactRailAnim);

		}
	};

	private OnClickListener locclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), LocationMap.class);

			startActivity(intent);

		}
	};

	/**
	 * Opens Tds_Luange with request code 122; when it closes, onActivityResult can restore the
	 * rail.
	 */
	private OnClickListener logoclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			Intent i = new Intent(getApplicationContext(), Tds_Luange.class);

			startActivityForResult(i, 122);
		}
	};

	/**
	 * About is the top icon, so it is not slid. It shows the about panel, fades to aboutbg only if
	 * another section was showing, hides every other icon and click target, and disables About so
	 * a second tap does nothing until list_click_animations enables it again.
	 */
	private OnClickListener aboutclickbt = new OnClickListener() {
		@Override
		public void onClick(View v) {

			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			
			aboutlayout.setVisibility(View.VISIBLE);

			Animation appear_anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_appear);
			aboutlayout.setAnimation(appear_anim);

			aboutBgAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.background_anim);

			if (check != 1) {
				check = 1;

				setImage(aboutBgAnim);
			}

			room.startAnimation(hideRail2Anim);
			room.setVisibility(View.INVISIBLE);
			dining.startAnimation(hideRail3Anim);
			dining.setVisibility(View.INVISIBLE);
			service.startAnimation(hideRail4Anim);
			service.setVisibility(View.INVISIBLE);
			exper.startAnimation(hideRail5Anim);
			exper.setVisibility(View.INVISIBLE);
			events.startAnimation(hideRail6Anim);
			events.setVisibility(View.INVISIBLE);
			contact.startAnimation(hideRail7Anim);
			contact.setVisibility(View.INVISIBLE);

			roclick.setVisibility(View.INVISIBLE);
			diclick.setVisibility(View.INVISIBLE);
			seclick.setVisibility(View.INVISIBLE);
			exclick.setVisibility(View.INVISIBLE);
			evnclick.setVisibility(View.INVISIBLE);
			conclick.setVisibility(View.INVISIBLE);

			appearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear);
			abclick.setEnabled(false);
			about.setEnabled(false);

		}
	};
	/**
	 * Shows the logged-in or guest rooms panel depending on "mid", switches the background to
	 * rooms, hides the rail, then slides the tapped target and the room icon up to the top of
	 * their parent.
	 */
	private OnClickListener roomclickbt = new OnClickListener() {
		@Override
		public void onClick(View v) {

			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}

			SharedPreferences pref = getSharedPreferences("TheAltius",
					MODE_PRIVATE);

			Animation appear_anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_appear);

			if (pref.contains("mid")) {
				aboutlay.setVisibility(View.GONE);
				aboutlaylogin.setVisibility(View.VISIBLE);
				aboutlaylogin.setAnimation(appear_anim);
			}

			else {
				aboutlay.setVisibility(View.VISIBLE);
				aboutlaylogin.setVisibility(View.GONE);
				aboutlay.setAnimation(appear_anim);

			}

			roomsBgAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.background_anim);

			if (check != 2) {
				check = 2;

				setImage(roomsBgAnim);
			}

			hideicon();

			// The listener is only set on roclick, an ImageButton, which extends ImageView, so
			// this cast holds.
			ImageView img = (ImageView) v;
			ImageButton img2 = room;

			// getTop is the offset from the parent's top edge, so translating by minus that value
			// moves the view to the parent's top. For example, a top of 240 px slides from 0 to
			// -240. fillAfter keeps the drawn position there, though the view's layout bounds do
			// not move.
			int y2 = roclick.getTop();
			int y3 = room.getTop();

			TranslateAnimation slide = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y2);

			TranslateAnimation slide2 = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y3);

			// The click target takes 1000 ms and the icon 800 ms, so the icon arrives first.
			slide.setDuration(1000);
			slide2.setDuration(800);
			slide.setFillAfter(true);
			slide2.setFillAfter(true);

			abclick.setVisibility(View.INVISIBLE);
			diclick.setVisibility(View.INVISIBLE);
			seclick.setVisibility(View.INVISIBLE);
			exclick.setVisibility(View.INVISIBLE);
			evnclick.setVisibility(View.INVISIBLE);
			conclick.setVisibility(View.INVISIBLE);

			appearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear);

			img.startAnimation(slide);
			img2.startAnimation(slide2);
			roclick.setEnabled(false);
			room.setEnabled(false);
		}
	};
	/**
	 * Mirrors roomclickbt for dining: the "mid" key picks the logged-in or guest dining panel,
	 * check becomes 3, and both views slide up over 1000 ms.
	 */
	private OnClickListener diningclickbt = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}

			SharedPreferences pref = getSharedPreferences("TheAltius",
					MODE_PRIVATE);
			Animation appear_anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_appear);

			if (pref.contains("mid")) {
				about_fine_lay.setVisibility(View.GONE);
				about_fine_lay_login.setVisibility(View.VISIBLE);
				about_fine_lay_login.setAnimation(appear_anim);
			}

			else {
				about_fine_lay.setVisibility(View.VISIBLE);
				about_fine_lay_login.setVisibility(View.GONE);
				about_fine_lay.setAnimation(appear_anim);

			}

			

			fineDiningBgAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.background_anim);

			if (check != 3) {
				check = 3;

				setImage(fineDiningBgAnim);
			}

			hideicon();

			ImageView img = (ImageView) v;
			ImageButton img2 = dining;

			int y2 = diclick.getTop();
			int y3 = dining.getTop();

			TranslateAnimation slide = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y2);

			TranslateAnimation slide2 = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y3);

			slide.setDuration(1000);
			slide2.setDuration(1000);
			slide.setFillAfter(true);
			slide2.setFillAfter(true);

			
			abclick.setVisibility(View.INVISIBLE);
			roclick.setVisibility(View.INVISIBLE);
			seclick.setVisibility(View.INVISIBLE);
			exclick.setVisibility(View.INVISIBLE);
			evnclick.setVisibility(View.INVISIBLE);
			conclick.setVisibility(View.INVISIBLE);

			appearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear);
			AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear);
			
			img.startAnimation(slide);
			img2.startAnimation(slide2);
			diclick.setEnabled(false);
			dining.setEnabled(false);

		}
	};
	/**
	 * Services has no panel of its own. After the 1500 ms slide plus 40 ms (1540 ms in all), a
	 * member with "mid" goes through gold_image_service, and anyone else is sent to Register with
	 * request code 123.
	 */
	private OnClickListener serviceclickbt = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}

			serviceBgAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.background_anim);

			if (check != 4) {
				check = 4;

				setImage(serviceBgAnim);
			}

			hideicon();

			ImageView img = (ImageView) v;
			ImageButton img2 = service;

			int y2 = seclick.getTop();
			int y3 = service.getTop();

			TranslateAnimation slide = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y2);

			TranslateAnimation slide2 = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y3);

			slide.setDuration(1500);
			slide2.setDuration(1500);
			slide.setFillAfter(true);
			slide2.setFillAfter(true);

			abclick.setVisibility(View.INVISIBLE);
			roclick.setVisibility(View.INVISIBLE);
			diclick.setVisibility(View.INVISIBLE);
			exclick.setVisibility(View.INVISIBLE);
			evnclick.setVisibility(View.INVISIBLE);
			conclick.setVisibility(View.INVISIBLE);

			img.startAnimation(slide);
			img2.startAnimation(slide2);
			appearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear);
			seclick.setEnabled(false);
			service.setEnabled(false);

			// The delay is taken from slide's duration, so changing that duration moves the
			// navigation timing with it.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				public void run() {
					SharedPreferences pref = getSharedPreferences("TheAltius",
							MODE_PRIVATE);
					if (pref.contains("mid")) {
						gold_image_service();
					} else {
						Intent i = new Intent(getApplicationContext(),
								Register.class);
						startActivityForResult(i, 123);
					}
				}
			}, (slide.getDuration() + 40));

		}
	};
	/**
	 * Uses the about background (check 1), slides the target and the icon up over 2000 ms, then
	 * opens VirtualTours with code 124 at 2100 ms, after the slide has finished.
	 */
	private OnClickListener experclickbt = new OnClickListener() {
		@Override
		public void onClick(View v) {
			

			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			
			

			aboutBgAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.background_anim);

			if (check != 1) {
				check = 1;

				setImage(aboutBgAnim);
			}

			hideicon();

			ImageView img = (ImageView) v;
			ImageButton img2 = exper;

			int y2 = exclick.getTop();
			int y3 = exper.getTop();

			TranslateAnimation slide = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y2);

			TranslateAnimation slide2 = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y3);

			slide.setDuration(2000);
			slide2.setDuration(2000);
			slide.setFillAfter(true);
			slide2.setFillAfter(true);

			abclick.setVisibility(View.INVISIBLE);
			roclick.setVisibility(View.INVISIBLE);
			diclick.setVisibility(View.INVISIBLE);
			seclick.setVisibility(View.INVISIBLE);
			evnclick.setVisibility(View.INVISIBLE);
			conclick.setVisibility(View.INVISIBLE);

			appearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear);

			img.startAnimation(slide);
			img2.startAnimation(slide2);

			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				public void run() {
					Intent i = new Intent(getApplicationContext(),
							VirtualTours.class);
					startActivityForResult(i, 124);
				}
			}, (slide.getDuration() + 100));
			exclick.setEnabled(false);
			exper.setEnabled(false);

		}
	};
	/**
	 * Same timing as experiences (2000 ms slide, navigation at 2100 ms), but it opens Tds_Luange
	 * with code 122, the same screen the logo opens.
	 */
	private OnClickListener eventclickbt = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}

			aboutBgAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.background_anim);

			if (check != 1) {
				check = 1;

				setImage(aboutBgAnim);
			}

			hideicon();

			ImageView img = (ImageView) v;
			ImageButton img2 = events;

			int y2 = evnclick.getTop();
			int y3 = events.getTop();

			TranslateAnimation slide = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y2);

			TranslateAnimation slide2 = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y3);

			slide.setDuration(2000);
			slide2.setDuration(2000);
			slide.setFillAfter(true);
			slide2.setFillAfter(true);

			abclick.setVisibility(View.INVISIBLE);
			roclick.setVisibility(View.INVISIBLE);
			diclick.setVisibility(View.INVISIBLE);
			seclick.setVisibility(View.INVISIBLE);
			exclick.setVisibility(View.INVISIBLE);
			conclick.setVisibility(View.INVISIBLE);

			appearAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.appear);

			img.startAnimation(slide);
			img2.startAnimation(slide2);
			evnclick.setEnabled(false);
			events.setEnabled(false);
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				public void run() {
					Intent i = new Intent(getApplicationContext(),
							Tds_Luange.class);
					startActivityForResult(i, 122);
				}
			}, (slide.getDuration() + 100));

		}
	};
	/**
	 * Opens the concierge panel at once with its appear animation, then runs the same background,
	 * hide and slide steps as the other sections. The panel closes through crosslistener or
	 * list_click_animations.
	 */
	private OnClickListener conclickbt = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			Animation concerge_anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.layout_appear);
			concerge_layout.setVisibility(View.VISIBLE);
			concerge_layout.setAnimation(concerge_anim);
			
			aboutBgAnim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.background_anim);

			if (check != 1) {
				check = 1;

				setImage(aboutBgAnim);
			}

			hideicon();

			ImageView img = (ImageView) v;
			ImageButton img2 = contact;

			int y2 = conclick.getTop();
			int y3 = contact.getTop();

			TranslateAnimation trans = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y2);
			trans.setDuration(2000);
			trans.setFillAfter(true);
			
			TranslateAnimation trans2 = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, 0.0f,
					TranslateAnimation.ABSOLUTE, -y3);
			trans2.setDuration(2000);
			trans.setFillAfter(true);
			trans2.setFillAfter(true);
			
			img.startAnimation(trans);
			img2.startAnimation(trans2);

			abclick.setVisibility(View.INVISIBLE);
			roclick.setVisibility(View.INVISIBLE);
			diclick.setVisibility(View.INVISIBLE);
			seclick.setVisibility(View.INVISIBLE);
			exclick.setVisibility(View.INVISIBLE);
			evnclick.setVisibility(View.INVISIBLE);

			appearAnim = AnimationUtils.loadAnimation(MainActivity.this,
					R.anim.appear);

			conclick.setEnabled(false);
			contact.setEnabled(false);

		}
	};

	/**
	 * Depth-first walk of the view tree that sets the typeface on every TextView. A null container
	 * or font returns at once. Children that are neither TextViews nor ViewGroups, such as
	 * ImageButtons, are left alone.
	 */
	public static final void setAppFont(ViewGroup mContainer, Typeface mFont)  
	{
	    if (mContainer == null || mFont == null) return;

	    final int mCount = mContainer.getChildCount();

	    // Loop through all of the children.
	    for (int i = 0; i < mCount; ++i)
	    {
	        final View mChild = mContainer.getChildAt(i);
	        if (mChild instanceof TextView)
	        {
	            // Set the font if it is a TextView.
	            ((TextView) mChild).setTypeface(mFont);
	        }
	        else if (mChild instanceof ViewGroup)
	        {
	            // Recursively attempt another ViewGroup.
	            setAppFont((ViewGroup) mChild, mFont);
	        }
	    }
	}

	/**
	 * Refreshes the member profile before opening Gold_MemberShip. Online, it shows a blocking
	 * progress dialog and runs the request on a maximum-priority thread. Offline, it opens
	 * Gold_MemberShip straight away with code 123, without refreshing the stored profile.
	 */
	protected void gold_image_service() {
		
		final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			final ProgressDialog dialog = ProgressDialog.show(MainActivity.this,"Please Wait", "Loading ....", true);
			// Built on the UI thread, so handleMessage dismisses the dialog there. The worker
			// sends the message after Register returns on any branch; exceptions are caught inside
			// Register, so the dialog is always dismissed.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(final Message msg) {
					dialog.dismiss();
				}
			};
			Thread checkUpdate = new Thread() {
				public void run() {
					Register();
					handler.sendEmptyMessage(0);
				}

				private void Register() {
					// Connectivity is checked again on the worker, because the network can drop
					// between the tap and the thread starting.
					if (conMgr.getActiveNetworkInfo() != null
							&& conMgr.getActiveNetworkInfo().isAvailable()
							&& conMgr.getActiveNetworkInfo().isConnected()) {

						try {

							HttpClient httpclient = new DefaultHttpClient();
							
							SharedPreferences pref = getSharedPreferences("TheAltius",
									MODE_PRIVATE);

							HttpPost httppost = new HttpPost(
									"http://www.hotelservice.example/app/service.php?method=get_user_info"+"&IMEI_ID="+tm.getDeviceId().toString()+"&mid="+pref.getString("mid", ""));

							HttpResponse response = httpclient
									.execute(httppost);

							String responseStr = EntityUtils.toString(response
									.getEntity());

							// getString and getJSONObject throw JSONException when a key is
							// missing. That lands in the catch below, so a malformed reply shows
							// no dialog and only logs the stack trace.
							JSONObject jsonObject = new JSONObject(responseStr);
							
							String error = jsonObject.getString("error");

							// Error "0" means the profile came back. The raw response, name,
							// phone, email and QR value are saved with a blocking commit before
							// Gold_MemberShip opens, so that screen's start comes after the values
							// are written.
							if (error.equals("0")) {
								JSONObject infoObj = jsonObject
										.getJSONObject("info");
								String qr = infoObj.getString("qrimage");

								String name = infoObj.getString("fname");
								String phone = infoObj.getString("Phone");
								String email = infoObj.getString("Email_id");
								
								SharedPreferences.Editor ed = pref.edit();
								ed.putString("response", responseStr);
								ed.putString("FName", name);
								ed.putString("Phone", phone);
								ed.putString("Email", email);
								ed.putString("qr", qr);
								ed.commit();

								Intent i = new Intent(getApplicationContext(),
										Gold_MemberShip.class);
								startActivityForResult(i, 123);
							}
							else if(error.equals("1"))
							{
								// The error replies build their dialogs inside runOnUiThread,
								// because this code runs on the worker thread and views may only
								// be touched from the UI thread.
								runOnUiThread(new Runnable(){
									public void run() {
										final AlertDialog builder;
										builder = new AlertDialog.Builder(
												MainActivity.this).create();
										builder.setMessage("No user Registered");

										builder.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														builder.dismiss();
													}
												});

										builder.show();
							
							 }
								});
							}
							else if(error.equals("2"))
							{
								// Error "2" offers three choices. OK restores the rail; Reset
								// deletes the stored "qr" value and reopens Register with code
								// 123; Retry calls newservice to ask the server to send the
								// confirmation mail again.
								runOnUiThread(new Runnable(){
									public void run()
									{AlertDialog.Builder builder = new AlertDialog.Builder (
											MainActivity.this);
									builder.setTitle("Email not confimed");
									builder.setMessage("Kindly check your mail & click the confirmation link for login process.");
									builder.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
													list_click_animations();
												}
											});
									builder.setNeutralButton("Reset",
											new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog,
														int id) {
													SharedPreferences pref = getSharedPreferences("TheAltius",
															MODE_PRIVATE);
													if(pref.contains("qr")){
												SharedPreferences.Editor ed = pref.edit();
												ed.remove("qr");
												ed.commit();
												}
													Intent i = new Intent(getApplicationContext(),
															Register.class);
													startActivityForResult(i, 123);
												}
											});
									builder.setNegativeButton("Retry",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													newservice();
													dialog.cancel();
												}
											});
									builder.show();
										
									}});
									
								}
							else if(error.equals("3"))
							{
								runOnUiThread(new Runnable(){
									public void run() {
										final AlertDialog builder;
										builder = new AlertDialog.Builder(
												MainActivity.this).create();
										builder.setTitle("User is Logout");
										builder.setMessage("Kindly Login to view profile");

										builder.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														Intent i = new Intent(getApplicationContext(),
																Register.class);
														startActivity(i);
														
														builder.dismiss();
													}
												});

										builder.show();
							
							 }
								});
							}
							
							else if(error.equals("4"))
							{
								runOnUiThread(new Runnable(){
									public void run() {
										final AlertDialog builder;
										builder = new AlertDialog.Builder(
												MainActivity.this).create();
										builder.setTitle("Logged in form other device");
										builder.setMessage("You are logged in from other device,Kindly Login on this device as well");

										builder.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														Intent i = new Intent(getApplicationContext(),
																Register.class);
														startActivity(i);
														
														builder.dismiss();
													}
												});

										builder.show();
							
							 }
								});
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								No_InternetMethod();
							}
						});
					}

				}
			};
			// The thread starts only after the dialog and handler exist, so its final message
			// always has a dialog to dismiss.
			checkUpdate.setPriority(Thread.MAX_PRIORITY);
			checkUpdate.start();
		}
		else{
			Intent i = new Intent(getApplicationContext(),
					Gold_MemberShip.class);
			startActivityForResult(i, 123);
		}

	}

	/**
	 * Builds a dialog, so it must run on the UI thread. Every caller on a worker thread wraps it
	 * in runOnUiThread.
	 */
	protected void No_InternetMethod() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("No Internet Connection");
		alert.setMessage("You are not connected to the internet. Please try again later.");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();

	}

	/**
	 * ACTION_CALL dials straight away, with no dialer confirmation step; the platform allows this
	 * only when the app holds the CALL_PHONE permission.
	 */
	public OnClickListener PhoneListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:+15550100100"));
			startActivity(callIntent);
		}
	}; 	

	/**
	 * Wires the share pop-up strip. social_rl is assigned here, and nearly every listener in the
	 * class reads it, so this must run in onCreate before any tap can arrive.
	 */
	private void socialsharing()
	{
		ImageButton share=(ImageButton) findViewById(R.id.share);
		ImageButton sms=(ImageButton) findViewById(R.id.sms);
		ImageButton email=(ImageButton) findViewById(R.id.email);
		ImageButton facebook=(ImageButton) findViewById(R.id.facebook);
		ImageButton twitter=(ImageButton) findViewById(R.id.twitter);
		social_rl=(RelativeLayout) findViewById(R.id.social_sharing);
		share.setOnClickListener(sharelistener);
		sms.setOnClickListener(smslistener);
		email.setOnClickListener(maillistener);
		facebook.setOnClickListener(facebooklistener);
		twitter.setOnClickListener(twitterlistener);
		
	}

	

	/**
	 * Toggles the share strip. Opening it hides the gallery strip so the two never overlap; any
	 * state other than GONE is treated as open and hides the strip.
	 */
	View.OnClickListener sharelistener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.GONE)
			{
				social_rl.setVisibility(View.VISIBLE);
				gallery_background.setVisibility(View.GONE);
			}
			else
			{
				social_rl.setVisibility(View.GONE);
			}
			
			
			
		}
	};
	
	/**
	 * PHONE_TYPE_NONE means the device has no telephony radio, so only a toast is shown. Otherwise
	 * an smsto ACTION_SENDTO intent opens a messaging app with the body prefilled through the
	 * sms_body extra.
	 */
	View.OnClickListener smslistener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}
			TelephonyManager telephonyManager1 =(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			
	    	if(telephonyManager1.getPhoneType()== TelephonyManager.PHONE_TYPE_NONE)
	        {
	        	// its a tab
	        	Toast.makeText(getApplicationContext(), "Sorry message cannot be sent from tablet", Toast.LENGTH_LONG).show();
	        	
	        }
	        else
	        {	// its a phone
	        
	        	 String msg ="I just checked into GRAND VISTA Hotel using their mobile app, Check\nit out! http://play.google.com";
	        	
	        	 Uri uri= Uri.parse("smsto:5550100101" );
	            Intent intent = new Intent(Intent.ACTION_SENDTO, uri );
	            intent.putExtra("sms_body",msg);
	            startActivity(intent);
		        
	        }
			
		}
	};
	
	/**
	 * The message/rfc822 type limits the chooser to apps that handle email. The recipient list is
	 * empty, so the user fills it in, and a drawable resource URI is attached through
	 * EXTRA_STREAM.
	 */
	View.OnClickListener maillistener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}

			Intent emailIntent2 = new Intent(android.content.Intent.ACTION_SEND);
			String msg ="I just checked into GRAND VISTA Hotel using their mobile app, Check\nit out! http://play.google.com";
			String[] aEmailList = {};
			Uri selectedImage = Uri.parse("file:///android_res/drawable/banner.JPEG");
			
			emailIntent2.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList); 
			emailIntent2.putExtra(android.content.Intent.EXTRA_SUBJECT, "Grand Vista");
			emailIntent2.setType("message/rfc822");
			 emailIntent2.putExtra(android.content.Intent.EXTRA_TEXT,msg);
			 emailIntent2.putExtra(Intent.EXTRA_STREAM, selectedImage);
		    startActivity(emailIntent2);
			
		}
	};
	
	/**
	 * Facebook and Twitter sharing use separate activities, which receive the same promotional
	 * text under the "Altius" extra.
	 */
	View.OnClickListener facebooklistener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}

			
			String msg ="I just checked into GRAND VISTA Hotel using their mobile app, Check\nit out! http://play.google.com";
		
			Intent intent = new Intent(getApplicationContext(), FaceBookClass.class);
			intent.putExtra("Altius", msg);
			startActivity(intent);
			
		}
	};
	
	View.OnClickListener twitterlistener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(social_rl.getVisibility() == View.VISIBLE)
			{
				social_rl.setVisibility(View.GONE);
			}
			if(gallery_background.getVisibility() == View.VISIBLE)
			{
				gallery_background.setVisibility(View.GONE);
			}

			String msg ="I just checked into GRAND VISTA Hotel using their mobile app, Check\nit out! http://play.google.com";
			Intent intent = new Intent(getApplicationContext(), TwitterClass.class);
			intent.putExtra("Altius", msg);
			startActivity(intent);
		
			
		}
	};
	
	/**
	 * Fetches the banner for the bottom ad view. image stays null unless the reply's error is "0";
	 * any network or JSON failure is logged and also leaves it null.
	 */
	private class BottomAd extends AsyncTask<String, String, String> {
		String image;
		@Override
		protected String doInBackground(String... params) {
			try {
				
				HttpClient httpclient = new DefaultHttpClient();

				HttpPost httppost = new HttpPost(
						"http://hotelservice.example/app/service.php?method=today");

				HttpResponse response = httpclient.execute(httppost);

				String responseStr = EntityUtils.toString(response
						.getEntity());
				JSONObject jsonObject = new JSONObject(responseStr);
				String error = jsonObject.getString("error");
				if (error.equals("0")) {
					image=jsonObject.getString("image");
					
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return image;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result, whether from a failure or a non-zero error, skips loading, so the
			// view keeps its layout image.
			if (result != null) {
				
				ImageLoader imageLoader=new ImageLoader(MainActivity.this);
				imageLoader.DisplayImage(result, BottomAd); 
				imageLoader.clearCache();
				
			}

		}

	}
	
	
	/**
	 * Asks the server to resend the confirmation mail for the stored "mid", behind a progress
	 * dialog that the handler dismisses once the worker is done. Only error "0" shows the
	 * confirmation message; any other reply or exception just closes the progress dialog.
	 */
	void newservice() {
		final ProgressDialog dialog = ProgressDialog.show(MainActivity.this,
				"Please Wait", "Loading ....", true);
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				dialog.dismiss();
			}
		};
		Thread checkUpdate = new Thread() {
			public void run() {
				Register();
				handler.sendEmptyMessage(0);
			}

			private void Register() {
				// Checked on the worker thread; when offline, the alert is sent back to the UI
				// thread instead of making a request.
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

				if (conMgr.getActiveNetworkInfo() != null
						&& conMgr.getActiveNetworkInfo().isAvailable()
						&& conMgr.getActiveNetworkInfo().isConnected()) {

					try {
						
						HttpClient httpclient = new DefaultHttpClient();
						SharedPreferences pref = getSharedPreferences("TheAltius",
								MODE_PRIVATE);

						HttpPost httppost = new HttpPost(
								"http://www.hotelservice.example/app/service.php?method=resendmail"+"&member_id="+pref.getString("mid", "")+"&op=android");

						HttpResponse response = httpclient.execute(httppost);

						String responseStr = EntityUtils.toString(response
								.getEntity());

						JSONObject jsonObject = new JSONObject(responseStr);

						String error = jsonObject.getString("error");

						if (error.equals("0")) {
							runOnUiThread(new Runnable() {
								public void run() {
									final AlertDialog builder;
									builder = new AlertDialog.Builder(
											MainActivity.this).create();
									builder.setMessage("An email has been sent to you for confirmation. Kindly click on the link for login process.");

									builder.setButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													builder.dismiss();
													list_click_animations();
												}
											});

									builder.show();

								}
							});

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							No_InternetMethod();
						}
					});
				}

			}
		};
		checkUpdate.setPriority(Thread.MAX_PRIORITY);
		checkUpdate.start();
	}
	
	/**
	 * Registered in gcm_service during onCreate and unregistered in onDestroy. Both calls must
	 * stay paired, because unregistering a receiver that was never registered throws.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
		}
	};

	/**
	 * Sets up push messaging. checkDevice and checkManifest throw when the device or manifest
	 * cannot support it. An empty registration id starts a fresh registration with the sender id;
	 * an existing id not yet marked on the server starts mRegisterTask, which onDestroy can
	 * cancel.
	 */
	private void gcm_service() {
		GCMRegistrar.checkDevice(this);
		
		GCMRegistrar.checkManifest(this);

		checkNotNull("http://www.pushserver.example/app/service.php", "SERVER_URL");
		checkNotNull("YOUR_GCM_SENDER_ID","SENDER_ID");
		
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			
		} else {
			if (GCMRegistrar.isRegisteredOnServer(this)) {
				
			} else {
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}
				};
				mRegisterTask.execute(null, null, null);
			}
		}
	}
	
	/**
	 * Cancels any pending register task, releases the receiver and the GCMRegistrar state, then
	 * calls super. The receiver must be released here because onCreate registers it every time.
	 */
	@Override
	protected void onDestroy() {
		
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		unregisterReceiver(mHandleMessageReceiver);
		GCMRegistrar.onDestroy(this);
		super.onDestroy();
		System.gc();
	}

	/**
	 * Throws NullPointerException with the error_config string formatted with the given name when
	 * reference is null; otherwise it does nothing.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(
					getString(R.string.error_config, name));
		}
	}
	
	
	/**
	 * Reports the push message id from the launching intent to the server. The reply is parsed but
	 * nothing is done with it, and the task always returns null. Offline, it shows the no-internet
	 * alert through runOnUiThread.
	 */
	private class SendMessageId extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {

				try {
					
					// permitAll lifts StrictMode checks for this background thread only.
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
					HttpClient httpclient = new DefaultHttpClient();

					HttpPost httppost = new HttpPost(
							"http://hotelservice.example/app/service.php?method=update_push_count&message_id="+params[0]);
System.out.println(httppost);
					HttpResponse response = httpclient.execute(httppost);

					String responseStr = EntityUtils.toString(response
							.getEntity());
					System.out.println(""+responseStr);
					JSONObject jsonObject = new JSONObject(responseStr);

					String error = jsonObject.getString("error");

					if (error.equals("0")) {
	
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						No_InternetMethod();
					}
				});
			}

		
		
			return null;
		
		
		}
	}
/**
 * Calls finish directly, so Back closes the activity with no further steps, even while a panel is
 * open.
 */
@Override
	public void onBackPressed() {
	System.out.println("on back....");
		finish();
	}
}
