/*
 * Logs each new Firebase registration token, read from FirebaseInstanceId after the superclass has
 * handled the refresh callback.
 */
package com.alledor.entab.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIdToken extends FirebaseInstanceIdService {


	@Override
	public void onTokenRefresh() {
		super.onTokenRefresh();

		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.d("MyRefreshedToken", refreshedToken);
	}


}
