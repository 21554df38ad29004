/*
 * Receives FCM data messages and decides whether to post a system notification. onMessageReceived
 * takes the "message" and "Nid" data fields, decodes the message as HTML and passes both to
 * sendNotification. That method collects the base URLs of each stored user record and splits the
 * message on "&&&". A message with at least five parts is posted straight away when part 4 is
 * empty; otherwise it is posted only when part 4 is found inside a stored base URL. With a
 * non-empty Nid, handleNotification saves the parts to SharedPreferences and opens
 * SplashScreenNotification; otherwise handleNotification_old passes them in the intent to
 * PushNotificationDialog.
 */
package com.alledor.entab.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.database_storage.UserDetailsArray;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.temp.SplashScreenNotification;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagService extends FirebaseMessagingService {
	String messageBody;
	DBHelper Squlite;
	String Base_URL;
	private UtilInterface utilObj;
	/**
	 * sendNotification appends to these instance fields and never clears them, so URLs gathered
	 * for earlier messages stay listed while this service object lives. BaseurlsUnique keeps one
	 * copy of each URL through a contains check before adding.
	 */
	public ArrayList<String> LISTBASEURL = new ArrayList<>();
	ArrayList<String> BaseurlsUnique = new ArrayList<>();
	SharedPreferences login_copy, loginRetrieve;
	List<UserDetailsArray> val ;
	String nid = "";
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		super.onMessageReceived(remoteMessage);
		String data=remoteMessage.getData().toString();
		Log.e("dataChat", data);
		// This block only logs the data map as JSON, and any exception from it is ignored.
		try{
			Map<String, String> params = remoteMessage.getData();
			JSONObject object = new JSONObject(params);
			Log.e("onMessageReceived", " :" + object.toString());

		}catch (Exception e){}

		Log.e("TAG", "From: " + remoteMessage.getFrom());
		Log.e("TAG", "Notification Message Body: " + remoteMessage.getData());
		Log.e("TAG", "onMessageReceivedRe: " + remoteMessage.getData().toString());

		// If the payload has no "message" key, String.valueOf turns the null into the text "null",
		// which has no "&&&", so nothing is posted. Html.fromHtml decodes entities, so
		// "&amp;&amp;&amp;" in the payload becomes the "&&&" separator.
		messageBody=String.valueOf(Html.fromHtml(new String(String.valueOf(remoteMessage.getData().get("message")))));
		// Null when the payload has no "Nid" key; later branches treat null and empty alike and
		// fall back to handleNotification_old.
		nid = remoteMessage.getData().get("Nid");
		Log.e("n_id", "==================> :" + nid);
		sendNotification(messageBody, nid);

		Log.e("TAG", "onMessageReceived0: "+messageBody);
	}

	private void sendNotification(String msg, String nid) {
		Squlite = new DBHelper(this);

		login_copy = getSharedPreferences("login_copy", Context.MODE_PRIVATE);
		loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);

		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		// Base_URL keeps the singleton's previous vrfd_url, and the singleton is then overwritten
		// with the value saved in the "login_copy" preferences, or "" if none is saved.
		Base_URL = Singlton.getInstance().vrfd_url;
		Singlton.getInstance().vrfd_url = login_copy.getString("vrfd_url", "");
		Log.e("FcmBaseurl", Singlton.getInstance().vrfd_url);
				Log.e("base_url", Base_URL +"   "+Singlton.getInstance().BaseUrlNew);

		// Each record's getLISTBASEURL is expected to be JSON object text holding an array under
		// "LISTBASEURL". Malformed JSON is printed, and that record adds no URLs.
		val = Squlite.getAllUserDetails();

		for (UserDetailsArray e : val) {
			String IdOtherAcount_test= "IdOtherAcount: "+e.getLISTBASEURL();
			Log.e("prntuesr","-----> : "+ IdOtherAcount_test);

			if (e.getLISTBASEURL() != null&&e.getLISTBASEURL().length()>0) {

				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(e.getLISTBASEURL());



					JSONArray listArray = jsonObject.optJSONArray("LISTBASEURL");


					for (int i = 0; i < listArray.length(); i++) {

						LISTBASEURL.add(listArray.getString(i));

					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
			// The dedupe pass runs after each user record and rescans the whole accumulated list.
			if (LISTBASEURL.size() != 0) {


				for (int j = 0; j < LISTBASEURL.size(); j++) {
					if (!BaseurlsUnique.contains(LISTBASEURL.get(j))){

						BaseurlsUnique.add(LISTBASEURL.get(j));
					}
				}
			}
		}

		// A message without "&&&" produces no notification.
		if (msg.contains("&&&")){
			String[] splitArray=null;
			// The regex matches the literal "&&&". For example, "H&&&T&&&M&&&X&&&abc" gives [H, T,
			// M, X, abc]: H is the header, T the title, M the message, X is only logged, and abc
			// is the client URL.
			splitArray = msg.split("\\&&&");

			if (splitArray.length>4){
				// An empty part 4 skips the base URL check and posts at once.
				if (splitArray[4].equalsIgnoreCase("")) {
					if (nid != null && !nid.isEmpty()) {

						handleNotification(splitArray[0], splitArray[1],
								splitArray[2], nid,splitArray[4]);
					} else{
						handleNotification_old(splitArray[0], splitArray[1],
								splitArray[2]);
					}
					Log.d("TAG", "onMessageReceived1: ");

				}else{
					Log.d("split0", splitArray[0]);
					Log.d("split1", splitArray[1]);
					Log.d("split2", splitArray[2]);
					Log.d("split3", splitArray[3]);
					Log.d("split4", splitArray[4]);
					String URLarray = splitArray[4];
					// If no user record supplied any base URL, a message with a non-empty part 4
					// is never posted. For example, part 4 "abc" posts when a stored URL
					// "xyzabc/api" contains it.
					if (BaseurlsUnique != null && BaseurlsUnique.size() > 0) {
						for (int j = 0; j < BaseurlsUnique.size(); j++) {
							Log.e("TAG", "URLarray: "+BaseurlsUnique.get(j));
							// This is a substring match against the stored base URLs. The first
							// match posts and ends the loop, so a value contained in two URLs
							// notifies once. Both branches below do the same work.
							if (BaseurlsUnique.get(j).contains(URLarray)){
								if (URLarray.contains(".")) {
									if (nid != null && !nid.isEmpty()) {

										handleNotification(splitArray[0], splitArray[1],
												splitArray[2], nid,splitArray[4]);
									} else{
										handleNotification_old(splitArray[0], splitArray[1],
												splitArray[2]);
									}
									Log.e("TAG", "onMessageReceived2: ");
								} else  if (!URLarray.contains(".")) {
									if (nid != null && !nid.isEmpty()) {

										handleNotification(splitArray[0], splitArray[1],
												splitArray[2], nid,splitArray[4]);
									} else{
										handleNotification_old(splitArray[0], splitArray[1],
												splitArray[2]);
									}
									Log.e("TAG", "onMessageReceived3: ");
								}
								break;
							}
						}
					}

				}
			}
		}



	}
	/**
	 * The parts reach SplashScreenNotification through the "notification_data" preferences, not
	 * through intent extras. apply writes to disk later, but the new values can be read at once.
	 * The fixed notification id 1 means each new post replaces the one before.
	 */
	private void handleNotification(String header, String title, String message,String nid,String Client_url) {
		SharedPreferences sharedPreferences = getSharedPreferences("notification_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("push_header", header);
		editor.putString("push_title", title);
		editor.putString("push_message", message);
		editor.putString("push_noti_id", nid);
		editor.putString("NOTIURL", Client_url);
		editor.apply();

		Intent intent = new Intent(this, SplashScreenNotification.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		long unique_id = System.currentTimeMillis();
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder notificationBuilder = null;
		NotificationManager mNotificationManager =
				(NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Request code 0 with an intent that carries no extras gives one shared PendingIntent.
			// That is enough here because the data travels in preferences.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_IMMUTABLE);
			int importance = NotificationManager.IMPORTANCE_HIGH;
			// Creating channel "co.campus" again on each post does not change an importance the
			// user has already set for it.
			NotificationChannel notificationChannel = new NotificationChannel("co.campus", "MyApp", importance);
			notificationBuilder = getNotificationBuilder(header, title, message,
					contentIntent, defaultSoundUri);
			Notification notification = notificationBuilder.setChannelId("co.campus").build();
			if (mNotificationManager != null) {
				mNotificationManager.createNotificationChannel(notificationChannel);
				mNotificationManager.notify(1, notification);
			}

		} else {
			if (mNotificationManager != null) {

				notificationBuilder = getNotificationBuilder(header, title, message,
						PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT),
						defaultSoundUri);

				mNotificationManager.notify(1, notificationBuilder.build());
			}
		}
	}

	/**
	 * Rejoins the three parts with "&&&" into the "push_msg" extra, which PushNotificationDialog
	 * splits again.
	 */
	private void handleNotification_old(String header, String title, String message) {
		Intent pushnotification = new Intent(this,
				PushNotificationDialog.class);
		pushnotification
				.putExtra("push_msg", header + "&&&" + title + "&&&" + message);
		pushnotification
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// The current time cast to int serves as the notification id, so each post stacks as a
		// separate notification. On O and above it is also the request code, so with
		// FLAG_UPDATE_CURRENT each PendingIntent keeps its own extras. Below O the request code is
		// 0, so the newest extras replace those in notifications still showing.
		int unique_id = (int) System.currentTimeMillis();
		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationCompat.Builder notificationBuilder = null;
		NotificationManager mNotificationManager =
				(NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			PendingIntent contentIntent = PendingIntent.getActivity(this, unique_id, pushnotification,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel notificationChannel = new NotificationChannel("co.campus", "MyApp", importance);
			notificationBuilder = getNotificationBuilder(header, title, message,
					contentIntent, defaultSoundUri);
			Notification notification = notificationBuilder.setChannelId("co.campus").build();
			if (mNotificationManager != null) {
				mNotificationManager.createNotificationChannel(notificationChannel);
				mNotificationManager.notify(unique_id, notification);
			}

		} else {
			if (mNotificationManager != null) {

				notificationBuilder = getNotificationBuilder(header, title, message,
						PendingIntent.getActivity(this, 0, pushnotification, PendingIntent.FLAG_UPDATE_CURRENT),
						defaultSoundUri);

				mNotificationManager.notify(unique_id, notificationBuilder.build());
			}
		}
	}
	/**
	 * The header becomes the content title, and the message is both the collapsed text and the
	 * expanded big text. Auto-cancel removes the notification when tapped. Callers on O and above
	 * set the channel id on the returned builder.
	 */
	private NotificationCompat.Builder getNotificationBuilder(String header, String title, String message,
															  PendingIntent contentIntent, Uri defaultSoundUri) {
		return new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.transparent)
				.setContentTitle(header).setContentText(message)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(contentIntent);
	}


}
