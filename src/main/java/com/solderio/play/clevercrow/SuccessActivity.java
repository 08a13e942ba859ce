/*
 * Result screen shown after a level. It reads the finish time, best time and level from the
 * launching intent, shows both times and judges the finish against that level's time limit from
 * BoardLayout. A pass shows the success image and enables the next-level image, except on level 4,
 * where it posts message 7 to the game handler instead. A fail shows the limit and disables going
 * on. The screen also prepares a full-screen ad and displays it once loading completes.
 */
package com.solderio.play.clevercrow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.five.adwoad.AdDisplay;
import com.five.adwoad.ErrorCode;
import com.five.adwoad.FullScreenAdListener;

public class SuccessActivity extends Activity implements FullScreenAdListener {
	
	ImageView enterImage;
	/**
	 * The game activity stores this handler in its onCreate; a level 4 pass needs it set before
	 * this screen opens.
	 */
	public static Handler gameHandler;  //main game handler
	private ImageView cancelImage;
	private TextView maxSpeedText;
	private TextView currentSpeedText;
	private TextView timeOverText;
	private AdDisplay adDisplay;
	/**
	 * Read by NextLevelClickListener to pick the next activity.
	 */
	int level = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.success_dialog);
		cancelImage = (ImageView) this.findViewById(R.id.main_cancel_image);
		enterImage = (ImageView) this.findViewById(R.id.main_enter_image);
		ConfirmActivity.activities.add(SuccessActivity.this);
		Intent intent = this.getIntent();
		// Missing extras default to 100, 50 and level 1.
		int currentSpeed = intent.getIntExtra("currentSpeed", 100);
		int maxSpeed = intent.getIntExtra("maxSpeed", 50);
		level = intent.getIntExtra("level", 1);
		Log.v("two", "currentSpeed:"+currentSpeed);		
		maxSpeedText = (TextView) this.findViewById(R.id.maxspeed);  
		maxSpeedText.setText(String.valueOf(maxSpeed));
		currentSpeedText = (TextView) this.findViewById(R.id.currentspeed);		
		currentSpeedText.setText(String.valueOf(currentSpeed));
		timeOverText = (TextView) this.findViewById(R.id.timeover);
		timeOverText.setVisibility(View.INVISIBLE);
		ImageView resultImage = (ImageView) this.findViewById(R.id.item_image);	
		// A time equal to the limit passes, since each check uses <=. Level 4 disables the enter
		// image even on a pass, because no next level follows it.
		if(level == 4) {
			if(currentSpeed <= BoardLayout.timeLimitFour) {
				resultImage.setImageResource(R.drawable.success_btn_wish);
				enterImage.setEnabled(false);
				// Message 7 goes to whichever game handler was stored last.
				gameHandler.sendEmptyMessage(7);
			} else {
				// On a miss, the limit itself is shown in the time-over text.
				timeOverText.setText(String.valueOf(BoardLayout.timeLimitFour));
				timeOverText.setVisibility(View.VISIBLE);
				resultImage.setImageResource(R.drawable.success_btn);
				enterImage.setEnabled(false);
			}			
		} else if(level == 3) {
			if(currentSpeed <= BoardLayout.timeLimitThree) {
				resultImage.setImageResource(R.drawable.success_btnb);
				enterImage.setEnabled(true);
			} else {
				timeOverText.setText(String.valueOf(BoardLayout.timeLimitThree));
				timeOverText.setVisibility(View.VISIBLE);
				resultImage.setImageResource(R.drawable.success_btn);
				enterImage.setEnabled(false);
			}			
		} else if(level == 1) {
			if(currentSpeed <= BoardLayout.timeLimitOne) {
				resultImage.setImageResource(R.drawable.success_btnb);
				enterImage.setEnabled(true);
			} else {
				timeOverText.setText(String.valueOf(BoardLayout.timeLimitOne));
				timeOverText.setVisibility(View.VISIBLE);
				resultImage.setImageResource(R.drawable.success_btn);
				enterImage.setEnabled(false);
			}			
		} else if(level == 2) {
			if(currentSpeed <= BoardLayout.timeLimitTwo) {
				resultImage.setImageResource(R.drawable.success_btnb);
				enterImage.setEnabled(true);
			} else {
				timeOverText.setText(String.valueOf(BoardLayout.timeLimitTwo));
				timeOverText.setVisibility(View.VISIBLE);
				resultImage.setImageResource(R.drawable.success_btn);
				enterImage.setEnabled(false);
			}			
		}		
		cancelImage.setOnClickListener(new ReplayClickListener(SuccessActivity.this));
		// The enter image moves on only while enabled, which NextLevelClickListener checks on each
		// click.
		enterImage.setOnClickListener(new NextLevelClickListener(SuccessActivity.this));
		adDisplay = new AdDisplay(SuccessActivity.this, "YOUR_ADWO_PUBLISHER_ID", false, SuccessActivity.this);		
		adDisplay.setDesireAdForm((byte)0);
		adDisplay.setDesireAdType((byte) 0);		
		// prepareAd starts loading, and onLoadAdComplete then displays the ad.
		adDisplay.prepareAd();
	} 
	
	/**
	 * Receive, failure and dismiss callbacks take no action, so the screen works without an ad.
	 */
	@Override
	public void onReceiveAd() {
		
	}
	
	@Override
	public void onFailedToReceiveAd(ErrorCode arg0) {
		
	}

	@Override
	public void onLoadAdComplete() {
		adDisplay.displayAd();	
	}

	@Override
	public void onAdDismiss() {
		
	}
}
