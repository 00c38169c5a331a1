/*
 * Collects a room booking and sends it as a plain-text e-mail through a chooser. The booking
 * covers room type, check-in and check-out dates, and adult and child counts, plus the guest's
 * name, e-mail and phone from guest(). Touching a date field opens a managed DatePickerDialog
 * whose listener checks the pick and writes it back. Touching a count field disables the form and
 * shows a seek bar popup whose buttons write into the field named by check. Both pickers share
 * mYear, mMonth and mDay, and the checkout check needs CheckIndate from the check-in listener.
 */
package com.tortatro.thealtius;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RoomsBookingLogin extends Activity {

	private Spinner type;
	private EditText checkin, checkout,adults,children;
	/**
	 * seekbarlayout is the count popup and middle the form disabled while it shows; both are bound
	 * in seekpopup(), so the count touch listeners depend on seekpopup() having run at the end of
	 * onCreate.
	 */
	private RelativeLayout seekbarlayout,middle;
	// date
	private int mYear, mMonth, mDay;
	 /**
	  * This is the check-in date shown, the last one accepted. The checkout picker compares
	  * against it, and it stays null until a check-in is accepted.
	  */
	 private Date CheckIndate;
	 /**
	  * Target of the count popup: 0 writes adults, 1 writes children; set by the touch listeners
	  * before the popup opens.
	  */
	 int check=0;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());

		Calendar c = Calendar.getInstance();
		
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Antipasto.ttf");

		ViewGroup mContainer = (ViewGroup) this.findViewById(android.R.id.content).getRootView();

		MainActivity.setAppFont(mContainer, font);
		
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		TextView top= (TextView) findViewById(R.id.top);
		SharedPreferences pref = getSharedPreferences("TheAltius", Context.MODE_PRIVATE);
		// With no FName stored under TheAltius, the greeting reads just Welcome.
		top.setText("Welcome"+pref.getString("FName",""));
		type = (Spinner) findViewById(R.id.enter_type);
		checkin = (EditText) findViewById(R.id.enter_checkin);
		checkout = (EditText) findViewById(R.id.enter_checkout);
		adults=(EditText)findViewById(R.id.enter_adults);
		children=(EditText)findViewById(R.id.enter_children);
		
		final ImageButton submit = (ImageButton) findViewById(R.id.submit);
		 ImageButton home = (ImageButton) findViewById(R.id.home);
		  home.setOnClickListener(new View.OnClickListener() {	     
		       public void onClick(View v) {

		            Intent returningintent = new Intent();

		            // Result code 121 sets Home apart from Close, which returns RESULT_CANCELED.
		            RoomsBookingLogin.this.setResult(121, returningintent);

		             finish();
		            
		       }
		  });
		 
		  ImageButton close = (ImageButton) findViewById(R.id.close);
			 
		  close.setOnClickListener(new View.OnClickListener() {		     
		       public void onClick(View v) {

		            Intent returningintent = new Intent();

		            RoomsBookingLogin.this.setResult(RESULT_CANCELED, returningintent);                
		           finish();

		       }
		  });
		
		// open the date pickers when the date fields are touched
		checkin.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// With showDialog, onCreateDialog runs only the first time for each id and the
				// dialog is reused after, so the picker's starting date is fixed when it first
				// opens. Returning false lets the EditText handle the touch too.
				showDialog(DATE_DIALOG_ID);
				return false;
			}
		});

		checkout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(DATE_DIALOG_ID1);
				return false;
			}
		});

		
		submit.setOnClickListener(new View.OnClickListener() {
			// CLICK ON THE BUTTON.
			@Override
			public void onClick(View v) {

				submit();
			}
		});

		adults.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
				// Disables every view in the form so only the popup takes input, and marks adults
				// as the target of its buttons.
				disableEnableControls(false,middle);
					seekbarlayout.setVisibility(View.VISIBLE);
					check=0;
					return false;
				
			}
			
		});
		
		children.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			disableEnableControls(false,middle);
				seekbarlayout.setVisibility(View.VISIBLE);
				check=1;
				return false;
			
		}
		
	});
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
					long arg3) {


			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	// Must run before any count field is touched, since those listeners use seekbarlayout and
	// middle, which are bound here.
	seekpopup();
		
	
		
	}
	
	/**
	 * The bar runs from 0 to 10 and echoes its value in seekvalue as it moves; it is never reset,
	 * so reopening it starts at the last value chosen for either field.
	 */
	private void seekpopup() {
		Button okbtn=(Button)findViewById(R.id.okbtn);
		Button cancelbtn=(Button)findViewById(R.id.cancelbtn);
		final SeekBar seekbar=(SeekBar) findViewById(R.id.seekBar1);
		final TextView seekvalue = (TextView) findViewById(R.id.seekedit);
		TextView minpoints = (TextView)findViewById(R.id.minpoints);
		TextView maxpoints = (TextView)findViewById(R.id.maxpoints);
		seekbarlayout = (RelativeLayout)findViewById(R.id.seekbarpopup);
		middle = (RelativeLayout)findViewById(R.id.main);
		
		minpoints.setText("0");
		maxpoints.setText("10");
		seekbar.setMax(10);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				seekvalue.setText( "" + progress);
				
			}
		});
		
		// Progress 3 with check 1, for example, sets children to 3.
		okbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				disableEnableControls(true,middle);
					seekbarlayout.setVisibility(View.GONE);	
					if(check==0)
					{
					adults.setText(""+seekbar.getProgress());
					}
					else
					{
						children.setText(""+seekbar.getProgress());
					}
				
			}
			
		});
		
		// Cancel writes 0 rather than leaving the old text, so the field is never empty after the
		// popup closes.
		cancelbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				disableEnableControls(true,middle);
				seekbarlayout.setVisibility(View.GONE);	
				if(check==0)
				{
			     adults.setText("0");
				}
				else
				{
				children.setText("0");
				}
		}
		});
	}

	/**
	 * Recurses depth first so every descendant is set, not only direct children; vg itself is left
	 * as it was.
	 */
	private void disableEnableControls(boolean enable, ViewGroup vg){
	    for (int i = 0; i < vg.getChildCount(); i++){
	    	
	        View child = vg.getChildAt(i);
	       child.setEnabled(enable);
	        if (child instanceof ViewGroup){
	            disableEnableControls(enable, (ViewGroup)child);
	        }
	    }
	}	

	
	// send the reservation by e-mail, or ask to fill in the missing fields
	public void submit() {

			// filled() runs only after the four fields pass, because && stops at the first false.
			if(!checkin.getText().toString().equals("") && !checkout.getText().toString().equals("")
					&& !adults.getText().toString().equals("") && !children.getText().toString().equals("") && filled())
		{
			
			SharedPreferences pref = getSharedPreferences("TheAltius",
    				Context.MODE_PRIVATE);
			
			// The dates go in as displayed, trailing space included.
			String text = "Name : "+guest(pref,"FName")+"\n"
					+"Email : "+guest(pref,"Email")+"\n"
					+"Phone Number : "+guest(pref,"Phone")+"\n"
					+"Room Type : "+ type.getSelectedItem().toString()+"\n"
					+"Check In : "+ checkin.getText().toString()+"\n"
					+"Check Out : "+ checkout.getText().toString()+"\n"
					+"Number of Adults : "+ adults.getText().toString()+"\n"
					+"Number of Children : "+ children.getText().toString();
			
			Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "info@hotel.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Reservation");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			emailIntent
					.putExtra(
							android.content.Intent.EXTRA_CC,
							new String[] { "pr@hotel.example", "fandbmgr@hotel.example" });
			
			// The chooser lets the user pick the mail app instead of a default one.
			startActivity(Intent.createChooser(emailIntent, "Send email..."));
		}
			else
			{
				  // Nothing is sent and the form keeps its contents.
				  AlertDialog builder1 = new AlertDialog.Builder(this).create();
					
				  builder1.setTitle("Incomplete");
					
				  builder1.setMessage("Kindly fill in all the fields in order to login");
					
				  builder1.setButton("OK", new DialogInterface.OnClickListener() {

			             public void onClick(DialogInterface dialog, int which) {

			                   dialog.dismiss();

			             }

				  });
				  
				  builder1.show();
				
			}
	}

	/** The form's layout; RoomsBooking's adds the guest's name, e-mail and phone. */
	protected int layout() {
		return R.layout.book_now_login;
	}

	/** Whether the guest's own fields are filled; this form has none. */
	protected boolean filled() {
		return true;
	}

	/** The guest's name, e-mail or phone that the mail carries: here the stored one. */
	protected String guest(SharedPreferences pref, String key) {
		return pref.getString(key,"");
	}

	static final int DATE_DIALOG_ID = 0;
	static final int DATE_DIALOG_ID1 = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		// mYear, mMonth and mDay hold today or the last pick accepted by either picker when the
		// dialog is created.
		switch (id) {
		
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);

		case DATE_DIALOG_ID1:
			return new DatePickerDialog(this, mDateSetListener1, mYear, mMonth,
					mDay);

		}
		return null;
	}

	
	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		private Date todayWithZeroTime;

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
			
			try {
				
				
				 // The picker's month is zero-based, so 1 is added; monthOfYear 2 and day 7 give
				 // year/3/7, which the lenient parse reads as midnight on the 7th of the third
				 // month despite the single digits.
				 Date CheckInDate = new SimpleDateFormat("yyyy/MM/dd").parse(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
				 Date today = new Date();
			
			
				 // Formatting and reparsing drops the time of day, so a check-in on today compares
				 // equal instead of falling before now and being rejected.
				 todayWithZeroTime  = sdf.parse(sdf.format(today));
												   
				if(CheckInDate.compareTo(todayWithZeroTime) >= 0)
				{      	
					// An accepted check-in moves the shared date and sets CheckIndate, the lower
					// bound for checkout; a rejected one changes neither.
					mDay = dayOfMonth;
		            mMonth = monthOfYear;
		            mYear = year;
					CheckIndate=CheckInDate;
					
					updateDisplay();
						
				}
				
				else
					 {
						      new AlertDialog.Builder(RoomsBookingLogin.this)
					         .setMessage("Checkout date should not be in past")
					         .setNeutralButton("OK", new DialogInterface.OnClickListener() {
					             public void onClick(DialogInterface dialog, int which) {
					             }
					         }).show();

					 }
			
			} catch (Exception e) {
				// Failures are swallowed and the field stays as it was.
				e.getMessage();
			}
		
		}
	};
	

	//checkout date listener
	private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			try {
				
				 // Built like the check-in date, so both are at midnight and compare by day.
				 Date CheckOutDate = new SimpleDateFormat("yyyy/MM/dd").parse(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);
			
			
			
				// A checkout on the last accepted check-in day or later is accepted. If no check-in
				// has been accepted yet, CheckIndate is null, compareTo throws, and the catch leaves
				// the field unchanged.
				if(CheckOutDate.compareTo(CheckIndate) >= 0)
				{  
					
					// Checkout moves the shared date but not CheckIndate, so a later check-in is
					// checked only against today, not this checkout.
					mDay = dayOfMonth;
		            mMonth = monthOfYear;
		            mYear = year;
					
					updateDisplay1();
						
					
				}
				
				else
					 {
						      new AlertDialog.Builder(RoomsBookingLogin.this)
					         .setMessage("checkout date should not be in past")
					         .setNeutralButton("OK", new DialogInterface.OnClickListener() {
					             public void onClick(DialogInterface dialog, int which) {
					             }
					         }).show();
					 
	  
			 }

				} catch (Exception e) {
					e.getMessage();
				}
		}
		
	};


	private void updateDisplay() {

		// Gives year-MM-dd with a trailing space; mMonth 2 and mDay 7 give -03-07 after the year,
		// since the month is zero-based.
		checkin.setText(new StringBuilder().append(mYear).append("-").append(pad(mMonth + 1))
				.append("-").append(pad(mDay)).append(" "));
					

	}

	private void updateDisplay1() {
		checkout.setText(new StringBuilder().append(mYear)
				.append("-").append(pad(mMonth + 1)).append("-").append(pad(mDay)).append(" "));

		

	}

	/**
	 * 7 gives "07"; 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	
}
