/*
 * Wraps one Microsoft Graph client to create calendar events with Teams meetings, create
 * standalone online meetings, and list the signed-in user's events. The class is a lazily built
 * singleton that is also the client's authentication provider, so every Graph SDK request carries
 * the bearer token in mAccessToken. CreateMeeting and getEvents set that token before calling
 * Graph. CalltheEventLog does not set it, so it uses whatever token an earlier call stored.
 * Results reach the screens through dialogs, activity launches and the public statics JoinTeamLink
 * and status.
 */
package com.alledor.entab.liveclass.microsoft;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.liveclass.activity.MettingHistory_Staff;
import com.alledor.entab.liveclass.activity.TeamMeetingScheduleActivity;
import com.alledor.entab.liveclass.model.StudentDetailsModel;
import com.microsoft.graph.authentication.IAuthenticationProvider;
import com.microsoft.graph.concurrency.ICallback;
import com.microsoft.graph.http.IHttpRequest;
import com.microsoft.graph.logger.LoggerLevel;
import com.microsoft.graph.models.extensions.Attendee;
import com.microsoft.graph.models.extensions.DateTimeTimeZone;
import com.microsoft.graph.models.extensions.EmailAddress;
import com.microsoft.graph.models.extensions.Event;
import com.microsoft.graph.models.extensions.IGraphServiceClient;
import com.microsoft.graph.models.extensions.ItemBody;
import com.microsoft.graph.models.extensions.Location;
import com.microsoft.graph.models.extensions.OnlineMeeting;
import com.microsoft.graph.models.generated.AttendeeType;
import com.microsoft.graph.models.generated.BodyType;
import com.microsoft.graph.models.generated.OnlineMeetingProviderType;
import com.microsoft.graph.options.HeaderOption;
import com.microsoft.graph.options.Option;
import com.microsoft.graph.options.QueryOption;
import com.microsoft.graph.requests.extensions.GraphServiceClient;
import com.microsoft.graph.requests.extensions.IEventCollectionPage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class GraphHelper implements IAuthenticationProvider {
    private static final String TAG = "HELPER";
    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    private static GraphHelper INSTANCE = null;
    /**
     * Token read by authenticateRequest for every SDK request; it stays null until CreateMeeting
     * or getEvents stores one.
     */
    private String mAccessToken = null;
    /**
     * Join URL from the last CreateMeeting response that had a raw object; it is left unchanged
     * when the response lacks one or the call throws.
     */
    public static String JoinTeamLink;
    Attendee attendees;
    EmailAddress emailAddress;
    /**
     * Becomes "true" only when the user confirms the success dialog in CalltheEventLog; no code
     * here sets it back to "false".
     */
    public static String status = "false";
    /**
     * Replaced on each CalltheEventLog call with a fresh list built from the given students.
     */
    LinkedList<Attendee> attendeesList = new LinkedList<>();

    String weblink ="";
    String mId ="";
    /**
     * Volley queue, built from the application context on the first CalltheEventLog call and
     * reused afterwards.
     */
    private RequestQueue mRequestQueue = null;





    /**
     * Synchronized so that two threads calling at the same time cannot each build a client.
     */
    public synchronized static GraphHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GraphHelper();
        }
        return INSTANCE;
    }

    private IGraphServiceClient mClient = null;

    private GraphHelper() {
        // Passing this as the provider sends each SDK request through authenticateRequest, so the
        // token is read when a request is sent, not when the client is built.
        mClient = GraphServiceClient.builder().authenticationProvider(this).buildClient();

    }

    @Override
    public void authenticateRequest(IHttpRequest request) {
        // Reads the field on every request, so a token stored by a later CreateMeeting or
        // getEvents call applies to the same shared client.
        request.addHeader("Authorization", "Bearer " + mAccessToken);
        request.addHeader("outlook.timezone","Asia/Kolkata");
    }

    /**
     * The Graph post uses the stored mAccessToken, while assessTokenwork is used only by the
     * Volley request below. The post blocks, and anything it throws is caught here and reported
     * in a dialog instead of the success message.
     */
    public void CalltheEventLog(Context context, String assessTokenwork, String sub, String bodyContent, String strtDate, String endDate, ArrayList<StudentDetailsModel> studentDetailsModels) {
        final String AssessToken = assessTokenwork;
        String RequestAddress = "https://graph.microsoft.com/v1.0/me/events";
        mClient.customRequest(RequestAddress);
        mClient.getLogger().setLoggingLevel(LoggerLevel.DEBUG);
        List<Option> options = new LinkedList<Option>();
        // Asks Graph to express returned times in Asia/Kolkata, matching the timeZone given to
        // start and end below.
        options.add(new HeaderOption("Prefer", "outlook.timezone=\"Asia/Kolkata\""));
        //*************Create Events************************************//

            Event event = new Event();
            event.subject = sub;
            ItemBody body = new ItemBody();
            body.contentType = BodyType.HTML;
            body.content = bodyContent;
            event.body = body;
            DateTimeTimeZone start = new DateTimeTimeZone();
            // strtDate and endDate are passed through as local date-time strings in Asia/Kolkata,
            // with no parsing or checking here.
            start.dateTime = strtDate;
            start.timeZone = "Asia/Kolkata";
            event.start = start;
            DateTimeTimeZone end = new DateTimeTimeZone();
            end.dateTime = endDate;
            end.timeZone = "Asia/Kolkata";
            event.end = end;
            Location location = new Location();
            // The subject is also used as the location's display name.
            location.displayName = sub;
            event.location = location;

        // Each student becomes a required attendee; an empty list produces an event with no
        // attendees.
        attendeesList = fetch_Student_Method(studentDetailsModels);

        for (int i=0;i<attendeesList.size();i++){
            Log.e("Student_Details",attendeesList.get(i).emailAddress.name+"="+attendeesList.get(i).emailAddress.address);
        }
        event.attendees = attendeesList;
        // Together with the provider below, this flag makes Graph attach a Teams meeting to the
        // created event.
        event.isOnlineMeeting = true;
        event.onlineMeetingProvider = OnlineMeetingProviderType.TEAMS_FOR_BUSINESS;

//***********Set the parameters to be given to API call*************************************************//

        if (mRequestQueue == null) {
            // Using the application context keeps the queue from holding a reference to the
            // calling activity.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        RequestQueue requestQueue = mRequestQueue;
        // Nothing is added to this object, so the Volley POST below sends an empty JSON body.
        final JSONObject eventObj = new JSONObject();
        try {
            // Synchronous post on the calling thread; on the main thread it needs a StrictMode
            // policy that permits network access, such as the one CreateMeeting and getEvents
            // install.
            mClient.me().events()
                    .buildRequest(options)
                    .post(event);
           new android.app.AlertDialog.Builder(context,3).setMessage("Event Creation Successfully...").
                    setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The dialog is not cancelable, so it closes only through OK, which opens the
                    // meeting history screen and then sets status to "true".
                    context.startActivity(new Intent(context, MettingHistory_Staff.class));
                    status = "true";
                }

            }).create().show();

        } catch (Exception e) {
            System.out.println("bhdusfasdugf0002");
            // Any exception from the post, including network or authorization errors, ends up
            // here; the Volley request below is still queued in either case.
            Log.d(TAG, "Failed to put parameters: " + e.toString());
            AlertDialog.Builder failDialog = new AlertDialog.Builder(context);
            failDialog.setTitle("");
            failDialog.setMessage("Event Is Not Created");
            failDialog.setPositiveButton("OK", null);
            failDialog.show();
        }
        //The request can be of multiple types. We give POST since we are posting information
        final JsonObjectRequest jsonOblicreq = new JsonObjectRequest(Request.Method.POST, "https://graph.microsoft.com/v1.0/users/calendar.owner@mail.example/calendar", eventObj,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "calendars: " + response.toString());
                    }
                }, new Response.ErrorListener() {
                    @Override

                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error: " + error.toString());
                    }
                }) {
            /*We then need to add headers. The first header will be authentication, and the second one for content type*/
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> mContenttype = new HashMap<String, String>();
                // Uses the token passed to this method rather than mAccessToken, so the two
                // requests may authenticate with different tokens.
                mContenttype.put("Authorization", "Bearer " + AssessToken);
                mContenttype.put("Content-Type", "application/json");
                return mContenttype;
            }

        };
        Log.d(TAG, "calendars " + jsonOblicreq.toString());
        // Gives a 3000 ms initial timeout, with Volley's default retry count and backoff
        // multiplier.
        jsonOblicreq.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Runs asynchronously, and its response or error is only logged, so it never changes which
        // dialog was shown above.
        requestQueue.add(jsonOblicreq);
    }
    public void CreateMeeting(Context mcontext,String token, String mSubject,  String strtime, String sDate, String eDate) {
        // Stored before any Graph call so that authenticateRequest attaches it to the post below
        // and to later requests.
        mAccessToken = token;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts StrictMode checks on the calling thread, which lets the synchronous
            // post below do network I/O there; the policy remains in force after this method
            // returns.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        Calendar startCal = Calendar.getInstance();
        // The input must include milliseconds; if parsing fails, the exception is only printed and
        // startCal keeps the current time from Calendar.getInstance().
        String pattern1 = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        SimpleDateFormat format1 = new SimpleDateFormat(pattern1, Locale.US);
        try {
            // The formatter has no time zone set, so the string is read in the device's default
            // time zone.
            Date date1 = format1.parse(sDate);
            startCal.setTime(date1);
        } catch (
                ParseException e) {
            e.printStackTrace();
        }

        Calendar endCal = Calendar.getInstance();
        String pattern2 = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        SimpleDateFormat format2 = new SimpleDateFormat(pattern2, Locale.US);
        Date date2 = null;
        try {
            // Same fallback as the start time: if eDate fails to parse, endCal keeps the current
            // time.
            date2 = format2.parse(eDate);
            endCal.setTime(date2);
        } catch (
                ParseException e) {
            e.printStackTrace();
        }

        OnlineMeeting onlineMeeting =new OnlineMeeting();
        onlineMeeting.startDateTime =startCal;
        onlineMeeting.endDateTime=endCal;
        onlineMeeting.subject =mSubject;
        // The progress dialog is hidden before the blocking post begins, not after it finishes.
        TeamMeetingScheduleActivity.utilObj.hideProgressDialog();
        try {
           // Blocking post; any exception from it, or from the JSON reads below, goes to the catch
           // that shows the error text.
           OnlineMeeting meeting = mClient.me().onlineMeetings()
                    .buildRequest()
                    .post(onlineMeeting);

            Log.d("TAG", "CreateMeeting: success....." + meeting.getRawObject());

            if (meeting.getRawObject()!=null){
               JSONObject jsonObject =new JSONObject(String.valueOf(meeting.getRawObject()));
               // getString throws JSONException when "id" or "joinUrl" is missing, which sends
               // control to the catch below.
               jsonObject.getString("id");
               JoinTeamLink =jsonObject.getString("joinUrl");
               Log.d("TAG", "CreateMeetingURL: success....." + jsonObject.getString("joinUrl"));
            }else {
                // A response with no raw object yields no join link; the user is told, and OK
                // reopens the scheduling screen.
                TeamMeetingScheduleActivity.utilObj.hideProgressDialog();
                TeamMeetingScheduleActivity.mProgress.setVisibility(View.GONE);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mcontext);
                alertDialog.setTitle("");
                alertDialog.setMessage("Meeting Is Not Created");
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent myintent = new Intent(mcontext, TeamMeetingScheduleActivity.class);
                                mcontext.startActivity(myintent);
                            }
                        });
                alertDialog.show();
            }

        } catch (Exception e) {
            Log.d("TAG", "CreateMeetingE: "+e);
            TeamMeetingScheduleActivity.utilObj.hideProgressDialog();
            TeamMeetingScheduleActivity.mProgress.setVisibility(View.GONE);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mcontext);
            alertDialog.setTitle("");
            // The exception's text is appended directly to the message shown to the user.
            alertDialog.setMessage("Meeting Is Not Created" +e);
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent myintent = new Intent(mcontext, TeamMeetingScheduleActivity.class);
                            mcontext.startActivity(myintent);
                        }
                    });
            alertDialog.show();

        }



    }

    public void getEvents(Context context, String token, ICallback<IEventCollectionPage> callback) {
        // Stored before the request so that authenticateRequest attaches it.
        mAccessToken = token;
        // Allow network connection in main thread
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        List<Option> options = new LinkedList<Option>();
        // Returns the most recently created events first.
        options.add(new QueryOption("orderby", "createdDateTime DESC")); // Descending Order

        options.add(new HeaderOption("Prefer", "outlook.timezone=\"Asia/Kolkata\""));
        // Limits the returned fields to these properties, so other Event fields in the page are
        // left unset.
        String select = "subject,body,bodyPreview,organizer,attendees,start,end,location,weblink,isOnlineMeeting,onlineMeeting,onlineMeetingProvider";
        try {


            // get with a callback hands the result or a request failure to the callback; only
            // exceptions thrown while building or dispatching the request reach the catch.
            mClient.me()
                    .events()
                    .buildRequest(options)
                    .select(select)
                    .get(callback);
        } catch (Exception e) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("");

            alertDialog.setMessage("Microsoft Exception While Fetch The Meetings");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        // OK only closes the dialog.
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Builds one required attendee per student, in input order, from the student's email and name;
     * an empty input gives an empty list, and a null input throws NullPointerException at size().
     */
    public LinkedList<Attendee> fetch_Student_Method(ArrayList<StudentDetailsModel> studentDetailsModelArrayList) {
        LinkedList<Attendee> attendeesList_str = new LinkedList<>();
        for (int i = 0; i < studentDetailsModelArrayList.size(); i++) {
            // Overwrites the attendees and emailAddress fields on each pass, so after the loop
            // they hold the last student's objects.
            attendees = new Attendee();
            emailAddress = new EmailAddress();
            emailAddress.address = studentDetailsModelArrayList.get(i).getStu_email();
            emailAddress.name =studentDetailsModelArrayList.get(i).getStu_name();
            attendees.emailAddress = emailAddress;
            attendees.type = AttendeeType.REQUIRED;
            attendeesList_str.add(attendees);

        }
        System.out.println("attendeesList_str01=" + attendeesList_str.size());
        return attendeesList_str;
    }


}
