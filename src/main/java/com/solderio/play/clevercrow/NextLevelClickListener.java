/*
 * Goes from a passed result screen to the next level: it finishes the result activity and starts
 * the activity that follows level 1, 2 or 3.
 */
package com.solderio.play.clevercrow;

import android.content.Intent;
import android.view.View;

final class NextLevelClickListener implements View.OnClickListener {

	private SuccessActivity successActivity;
	
	NextLevelClickListener(SuccessActivity successActivity) {
		this.successActivity = successActivity;
	}
	
	@Override
	public final void onClick(View arg0) {
		// A disabled enter image means the time limit was missed or level 4 was passed, so the
		// click does nothing; any other level value also does nothing.
		if(successActivity.enterImage.isEnabled()) {
			switch (successActivity.level) {
				case 1:
						successActivity.finish();
						Intent intent = new Intent(successActivity, CrowTwo.class);	
						successActivity.startActivity(intent);
				break;
				case 2:
						successActivity.finish();
						intent = new Intent(successActivity, CrowThree.class);	
						successActivity.startActivity(intent);
				break;
				case 3:
						successActivity.finish();
						intent = new Intent(successActivity, CrowFour.class);	
						successActivity.startActivity(intent);
				break;			
			}
		}
	} 	
}
