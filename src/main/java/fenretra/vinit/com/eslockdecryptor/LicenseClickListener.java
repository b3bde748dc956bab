/*
 * Forwards a click on the wired view to the license screen's checkLicense call.
 */
package fenretra.vinit.com.eslockdecryptor;

import android.view.View;

class LicenseClickListener implements View.OnClickListener {
	final ActivityLicense license;
	LicenseClickListener(ActivityLicense l){
		this.license = l;
	}
	@Override
	public void onClick(View v) {
		license.checkLicense();
	}

}
