/*
 * Hosts a WebView that loads a URL template passed in the "ID" argument. The template's
 * placeholder tokens are filled with the stored login name, the encrypted password, the student id
 * and the academic start, and "ParentPortal" is replaced by the "Caption" argument. addListener
 * attaches MyWebViewClient, which sets an OK result carrying the page URL when a finished URL
 * contains the callback marker. It also attaches MyWebChromeClient, which records load progress
 * and sends file-chooser requests through startActivityForResult; onActivityResult then answers
 * the stored callback. Downloads started by the page pass a permission check and a confirmation
 * dialog, then go to DownloadManager with the page's cookies and user agent. The back and home
 * buttons finish the host activity.
 */
package com.alledor.entab.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

public class WebViewFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "WebviewFragment";
    private WebView mywebview;
    /**
     * Built in init from the "ID" template and later also used as the print job name in
     * createWebPrintJob.
     */
    private String requestedURL=null;

    /**
     * Holds the latest 0–100 progress value reported by MyWebChromeClient.
     */
    private int PAGE_LOAD_PROGRESS =0;
    private SharedPreferences login;
    private String ID,Caption;
    /**
     * The pending file-chooser callback. It must be answered once and then cleared, because the
     * WebView waits for it before it can show another chooser.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    WebViewClient webViewClient;

    UtilInterface utilObj;
    /**
     * Single-Uri callback answered by the pre-Lollipop branch of onActivityResult; that branch
     * returns early when it is null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE=1;
    /**
     * Matched as a substring of each finished page URL in MyWebViewClient.onPageFinished.
     */
    private final String CALLBACK_URL="success";






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Both arguments are required: a missing argument bundle or a null ID or Caption makes
        // init throw when the URL is built.
        ID = getArguments().getString("ID") ;
        Caption = getArguments().getString("Caption");
        Log.e("PrintID_Camption", " : " +ID +" / "+Caption);
        View view = inflater.inflate(R.layout.activity_webfee, container, false);
        init(view);
        return view;
    }


    private void init(View view) {
        // Hidden again after loadUrl is called, not when the page finishes loading.
        utilObj.showProgressDialog(getActivity(), "Loading");

        Typeface typefacehome = Typeface.createFromAsset(
                getActivity().getAssets(), "untitled-font-4.ttf");

        Typeface typefaceback = Typeface.createFromAsset(
                getActivity().getAssets(), "untitled-font-2.ttf");


        Typeface typefaceList = Typeface.createFromAsset(
                getActivity().getAssets(), "untitled-font-6.ttf");

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                "pt_semibold.ttf");

        TextView tvBack = (TextView) view.findViewById(R.id.btnback);
        final TextView tvHome = (TextView) view.findViewById(R.id.btnHome);
        TextView tvWelcome = (TextView) view.findViewById(R.id.tvWelcome);
        ImageView icon_external = (ImageView) view.findViewById(R.id.icon);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.background);


        icon_external.setVisibility(View.GONE);
        relativeLayout.setBackgroundColor(Color.WHITE);

        TextView dm = view.findViewById(R.id.icon_text);
        dm.setText("\uE0DD");

        // Window.setStatusBarColor needs API 21, so older devices skip the status-bar tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.stts_prnt));
        }
        dm.setTypeface(typefaceList);
        tvHome.setTypeface(typefacehome);
        tvHome.setTextColor(Color.BLACK);
        tvBack.setTypeface(typefaceback);
        tvBack.setTextColor(Color.BLACK);
        tvWelcome.setText("ONLINE PAYMENT");
        tvWelcome.setTypeface(tf);



        RelativeLayout llayHeader = (RelativeLayout) view.findViewById(R.id.header);
        llayHeader.setVisibility(View.GONE);

        mywebview = (WebView)view.findViewById(R.id.webview);
        WebSettings webSetting = mywebview.getSettings();
        // The page needs JavaScript and DOM storage enabled; file and content access let it reach
        // local files such as chooser results.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setSupportZoom(false);
        // Passing false clears only the in-memory cache and keeps files cached on disk.
        mywebview.clearCache(false);
        // Compatibility mode lets a secure page load some insecure subresources instead of
        // blocking all of them.
        mywebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSetting.getJavaScriptCanOpenWindowsAutomatically();
        // Wide viewport with overview mode scales the page out to fit the screen width on first
        // load.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        // The clients are attached before loadUrl so that the first page load already goes through
        // them.
        addListener();
        final ImageView imgHeaderText = (ImageView) view.findViewById(R.id.headerTextLogin11);
        imgHeaderText.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        imgHeaderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolportal.example"));
                startActivity(intent);
            }
        });
        LinearLayout llayFooter = (LinearLayout) view.findViewById(R.id.footer);
        llayFooter.setBackgroundColor(Color.parseColor("#018740"));



        // Each String.replace swaps every occurrence of its token. For example,
        // "u=enmyUserid&s=enmyStudID" with user name "a b" and StudentID 42 becomes
        // "u=a%20b&s=42". The password goes through utilObj encryption rather than Uri.encode.
        requestedURL = ID.replace("enmyUserid", Uri.encode(login.getString("LoginUserName", "")));
        requestedURL = requestedURL.replace("enmyPaswd",utilObj.encryptWithoutLoginToken(login.getString("LoginPassword", "")));
        requestedURL = requestedURL.replace("enmyStudID",String.valueOf(Singlton.getInstance().StudentID));
        requestedURL = requestedURL.replace("enmyAcastart", String.valueOf(Singlton.getInstance().AcaStart));
        requestedURL = requestedURL.replace("ParentPortal", Caption);

        if (requestedURL != null) {


            // Without a login token the page is not loaded and the session-expiry alert is shown
            // instead.
            if(Singlton.getInstance().logintoken !=null){
                mywebview.loadUrl(requestedURL);

            }
            else{
                ApplicationUtils.alertSessionExpire(getContext());
            }
        } else {
            Log.e(TAG, "Can not process ... URL missing.");
        }
        utilObj.hideProgressDialog();
        tvBack.setOnClickListener(this);
        tvHome.setOnClickListener(this);

        // Download links clicked inside the page arrive here instead of being navigated to.
        mywebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, final String contentDisposition, final String mimeType, long contentLength) {
                utilObj.showProgressDialog(WebViewFragment.this.getActivity(), "Downloading");


                //Requesting storage permission
                if (Utility.checkPermission(getActivity())) {
                    //Once permission granted calling downloadDialog() method
                    utilObj.hideProgressDialog();

                    // The dialog is shown only after storage permission is confirmed; otherwise
                    // only a toast appears.
                    downloadDialog(url, userAgent, contentDisposition, mimeType);
                } else {
                    utilObj.hideProgressDialog();
                    Toast.makeText(getActivity(), "Check your permission", Toast.LENGTH_SHORT).show();
                }


            }
        });

        Log.e("WebVIew", "san");
    }


    //method to show download dialog and downloading file
    public void downloadDialog(final String url, final String userAgent, final String contentDisposition, final String mimeType){
        // Derives a file name from the Content-Disposition header, the URL path and the MIME type,
        // in that order of preference.
        final String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Download");
        builder.setMessage("Download "+filename);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

                // Copies the WebView's cookies for this URL so the DownloadManager request carries
                // the same session as the page.
                String cookies = CookieManager.getInstance().getCookie(url);

                request.addRequestHeader("Cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);

                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // Saves under the guessed name in the public Downloads directory, and
                // DownloadManager shows a visible notification while it runs.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
                dm.enqueue(request);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Declining also steps the WebView back one page in its history.
                mywebview.goBack();

            }
        });

        builder.show();

    }

    public void addListener(){
        WebViewClient client = new MyWebViewClient();
        mywebview.setWebViewClient(client);
        WebChromeClient wvcc = new MyWebChromeClient();
        mywebview.setWebChromeClient(wvcc);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On API 21 and above only the REQUEST_SELECT_FILE code is handled, and other codes are
        // ignored silently. Below API 21, any code other than FILECHOOSER_RESULTCODE shows the
        // failure toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult yields the chosen Uris, or null when the user cancels. Clearing the
                // field afterwards lets the next chooser request start fresh.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;

            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == this.mUploadMessage)
                return;
            // A cancelled result or a missing Intent sends null, which tells the page that no file
            // was chosen.
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        }
    }



    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "Loading urlfinish");
            // Any URL containing "success", such as ".../paysuccess", sets an OK result on the
            // host activity but does not finish it.
            if (url.contains(CALLBACK_URL)) {
                Log.i(TAG, "Callback url matched... Handle result");
                Intent data = new Intent();
                data.setData(Uri.parse(url));
                getActivity().setResult(Activity.RESULT_OK, data);
            }




        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Log.d("gfjhdjhdjh", "ffhgfjhgjh");

                Log.i(TAG, "Loading url");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returning false lets the WebView load every URL itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Log.i(TAG, "GOT Page error : code : " + errorCode + " Desc : " + description);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }



    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            PAGE_LOAD_PROGRESS = newProgress;
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {

            // A callback still pending from an earlier request is answered with null before it is
            // replaced, so the WebView is never left waiting on it.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }

            uploadMessage = filePathCallback;

            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, REQUEST_SELECT_FILE);
            } catch (ActivityNotFoundException e) {
                // Clearing the callback and returning false tells the WebView that no chooser was
                // shown.
                uploadMessage = null;
                Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }



    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:

                getActivity().overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                getActivity().finish();
                break;
            case R.id.btnHome:

                Intent intent;
                intent = new Intent(getContext(), Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK combined with CLEAR_TASK clears the existing task before the main page
                // starts, so back will not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                getActivity().finish();
                break;

        }
    }



    /**
     * Prints the given WebView's current content as a job named after requestedURL, using default
     * print attributes.
     */
    private void createWebPrintJob(WebView webView) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getActivity()
                .getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("MyDocument");

        // Create a print job with name and adapter instance
        String jobName = getString(R.string.app_name);
        PrintJob printJob = printManager.print(requestedURL,printAdapter,
                new PrintAttributes.Builder().build());
    }




}
