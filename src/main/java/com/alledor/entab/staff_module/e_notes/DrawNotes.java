/*
 * Provides a note screen that collects handwriting, typed text and recognised words as small views
 * inside a flow container, and can save the result as a picture file and a database row. Strokes
 * on a custom view are captured either by the send button or by a countdown timer. Each capture is
 * stored as Base64 in shared preferences, read back, cropped to its inked area and added as an
 * image view. A recognition path renders the drawing, runs on-device text recognition on it and
 * requests word suggestions over HTTP; the results fill a horizontal list, and tapping one adds it
 * as text. Saving renders a layout to PNG bytes, writes a scaled copy under the public Pictures
 * folder, inserts the bytes into SQLite and opens the notes list.
 */
package com.alledor.entab.staff_module.e_notes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.RecyclerItemClickListener;
import com.alledor.entab.staff_module.staffAdapter.SuggestListAdapter;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.staff_module.staffModel.SuggestListArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Utility;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activity whose listeners are all wired in onCreate; most handlers first cancel the auto-save
 * timer so that a pending capture cannot fire while the user switches mode.
 */
public class DrawNotes extends AppCompatActivity {
    TextView btnback,btnerrase,btncross,btndone,Clear;
    ImageButton Send,TextSend;
    RelativeLayout header,MainLayout,draw2,draw3,BottomPredect;
    LinearLayout laywrite,laysave,layerasse,mDrawingPad,laydone,laycross;
    /**
     * PNG bytes of the rendered layout, filled by getByte just before OpenSaveDialog receives
     * them.
     */
    byte[] byteABytes;
    /**
     * Both paints are created by the DrawingView constructor. mPaint is shared by the touch view
     * and by the erase and done handlers, which change its colour; mBitmapPaint paints the
     * committed strokes.
     */
    Paint mPaint, mBitmapPaint;
    /**
     * Offscreen bitmap of the DrawingView, replaced on each size change; the capture code reads
     * myDrawView.mBitmap instead, not this field.
     */
    Bitmap mBitmap;
    String date;
    FlowLayout canvas_draw;
    MyDrawView myDrawView;
    /**
     * Null until the write button calls StartCount, which is why most handlers check it before
     * cancelling.
     */
    CountDownTimer waitTimer;
    SharedPreferences sharedPreferences;
    ImageView Drawimage,drawtest;
    TextView colour1, colour2, colour3,colour4,colour5,missingText,btnwrite,btnsave,DrawText;
    EditText typehear;
    Canvas mCanvas;
    DBHelper Squlite;
    Path mPath;
    RelativeLayout DrawnWork,DrawnWork1;
    private UtilInterface utilObj;
    ArrayList<DrawingListArray> alldata;
    /**
     * Preference file and key under which the latest capture is held as Base64 text; each capture
     * overwrites the previous value.
     */
    public static final String Mypreference = "My_prefs";
    public static final String BitString = "bitString";
    Typeface typefaced,typrfacemore;
    //text detecter
    TextRecognizer textRecognizer;
    //suggestion parts
    SuggestListAdapter suggAdapter;
    /**
     * Backing list of the suggestion adapter; it is cleared before each request and appended to by
     * the responses.
     */
    ArrayList<SuggestListArray> suggestdata;
    ArrayList<String> finalkey;
    RecyclerView suggestionsList;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Created lazily on the first suggestion request and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before anything else because its constructor creates mPaint, mPath and
        // mBitmapPaint, which later handlers use directly; the view is added to the drawing pad
        // further down.
        DrawingView v=new DrawingView(DrawNotes.this);
        setContentView(R.layout.activity_draw_notes);
        // The status bar colour calls exist only from Lollipop on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(DrawNotes.this, R.color.Statusbar));
        }
        //text detecter reference
        textRecognizer =new TextRecognizer.Builder(getApplicationContext()).build();
        //Creating a view for canvas
        (mDrawingPad = (LinearLayout) findViewById(R.id.view_drawing_pad)).addView(v);
        // Keeps the keyboard closed on entry; it is opened only on demand by the text button.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Looks up the helper registered under the key "util"; here it is used only to hide the
        // keyboard.
        utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typrfacemore=Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
        typefaced=Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
        btnback= (TextView) findViewById(R.id.btnback);
        btnback.setTypeface(typefaced);
        btnback.setTextColor(Color.WHITE);
        header= (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor("#35719E"));
        MainLayout= (RelativeLayout) findViewById(R.id.MainLayout);
        DrawnWork= (RelativeLayout) findViewById(R.id.DrawnWork);
        laywrite= (LinearLayout) findViewById(R.id.laywrite);
        laysave= (LinearLayout) findViewById(R.id.laysave);
        layerasse= (LinearLayout) findViewById(R.id.layerasse);
        laycross= (LinearLayout) findViewById(R.id.laycross);
        laydone= (LinearLayout) findViewById(R.id.laydone);
        DrawnWork1= (RelativeLayout) findViewById(R.id.DrawnWork1);
        alldata=new ArrayList<>();
        suggestdata=new ArrayList<>();
        btnwrite= (TextView) findViewById(R.id.btnwrite);
        btnwrite.setTypeface(typrfacemore);
        btnwrite.setTextColor(Color.WHITE);
        btnsave= (TextView) findViewById(R.id.btnsave);
        btnsave.setTypeface(typrfacemore);
        btnsave.setTextColor(Color.WHITE);
        btnerrase= (TextView) findViewById(R.id.btnerrase);
        btnerrase.setTypeface(typrfacemore);
        btnerrase.setTextColor(Color.WHITE);
        btncross= (TextView) findViewById(R.id.btncross);
        btncross.setTypeface(typrfacemore);
        btncross.setTextColor(Color.WHITE);
        btndone= (TextView) findViewById(R.id.btndone);
        btndone.setTypeface(typrfacemore);
        btndone.setTextColor(Color.WHITE);
        //get SharedPreferences
        sharedPreferences = getSharedPreferences(Mypreference,
                Context.MODE_PRIVATE);
        // myDrawView is the handwriting surface used for capture and recognition, while
        // canvas_draw is the flow container that receives every note view.
        myDrawView = (MyDrawView) findViewById(R.id.draw);
        canvas_draw =  findViewById(R.id.Relative);
        Send =  findViewById(R.id.Send);
        Clear =  findViewById(R.id.Clear);
        colour1 =  findViewById(R.id.colour1);
        colour1.setTypeface(typrfacemore);
        colour1.setTextColor(Color.RED);
        colour2 =  findViewById(R.id.colour2);
        colour2.setTypeface(typrfacemore);
        colour2.setTextColor(Color.GREEN);
        colour3 =  findViewById(R.id.colour3);
        colour3.setTypeface(typrfacemore);
        colour3.setTextColor(Color.GRAY);
        colour4 =  findViewById(R.id.colour4);
        colour4.setTypeface(typrfacemore);
        colour4.setTextColor(Color.RED);
        colour5 =  findViewById(R.id.colour5);
        colour5.setTypeface(typrfacemore);
        colour5.setTextColor(Color.GRAY);
        draw2=(RelativeLayout) findViewById(R.id.draw2);
        draw3=(RelativeLayout) findViewById(R.id.draw3);
        typehear=(EditText) findViewById(R.id.typehear);
        TextSend=(ImageButton) findViewById(R.id.TextSend);
        finalkey=new ArrayList<>();
        // Kept final so the send handler can write captures through this same editor.
        final  SharedPreferences.Editor editor = sharedPreferences.edit();

        //suggestion Lists Ment
        BottomPredect=(RelativeLayout) findViewById(R.id.BottomPredect);
        suggestionsList=findViewById(R.id.suggestionsList);
        missingText=(TextView) findViewById(R.id.missingText);
        drawtest=(ImageView)findViewById(R.id.drawtest);
        // Horizontal with reverse layout, so the first suggestion sits at the end side of the row
        // and later items extend toward the start.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        suggestionsList.setHasFixedSize(true);
        suggestionsList.setLayoutManager(layoutManager);
        suggAdapter = new SuggestListAdapter(this, suggestdata);
        suggestionsList.setAdapter(suggAdapter);
        suggAdapter.notifyDataSetChanged();
        //conver the view
        missingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "myDrawView.mBitmap "+getCavanvasBitmap());
                // The rendered bitmap is routed through the preview image and read back from its
                // drawable, so the preview shows exactly what the recognizer receives.
                drawtest.setImageBitmap(getCavanvasBitmap());


                Bitmap btep = ((BitmapDrawable)drawtest.getDrawable()).getBitmap();
                // Text recognization part
                Frame frame = new Frame.Builder().setBitmap(btep).build();
                // detect runs here once for the log and again on the next line; only the second
                // result is used.
                Log.d("TAG", "textBlocks: "+ textRecognizer.detect(frame));
                SparseArray<TextBlock> textBlocks = textRecognizer.detect(frame);
                if (textBlocks != null && textBlocks.size() > 0){
                    Log.d("TAG", "textBlocks: "+ textBlocks);
                    // Each block starts its own request, and each call clears suggestdata first.
                    // All calls finish on the main thread before Volley can deliver a response
                    // there, so with several blocks the list collects the items of every response.
                    for (int i = 0; i<textBlocks.size(); i++){
                        TextBlock item = textBlocks.get(textBlocks.keyAt(i));
                        String template = item.getValue();
                        Log.d("TAG", "ALL_The_Text: "+ template);
                        getTheSugssestionValues(template);
                    }
                }else {
                    // Nothing readable was found, so the drawing is discarded and the label reset
                    // for another attempt.
                    myDrawView.clear();
                    missingText.setText("Search");
                }
            }
        });
        // Picking a suggestion turns it into a 30 sp black TextView in the flow container and
        // returns the panel to its search state with an empty drawing.
        suggestionsList.addOnItemTouchListener(new RecyclerItemClickListener(this,  new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("TAG", "onClick: "+suggestdata.get(position).getTittle());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 2, 10, 10);
                DrawText = new TextView(DrawNotes.this);
                DrawText.setLayoutParams(layoutParams);
                DrawText.setTextColor(Color.BLACK);
                DrawText.setTextSize(30);
                String StringTEXT = "" + suggestdata.get(position).getTittle();
                DrawText.setText(StringTEXT);
                canvas_draw.addView(DrawText);
                // The list is hidden again so the label can be tapped for the next word.
                suggestionsList.setVisibility(View.GONE);
                missingText.setVisibility(View.VISIBLE);
                missingText.setText("Search");
                //for change the color
                myDrawView.DrawColour3();
                myDrawView.clear();
            }
        }));
        // Tapping the background closes both input panels and the keyboard; the flow container
        // handler below closes the panels but leaves the keyboard as it is.
        MainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                draw2.setVisibility(View.GONE);
                draw3.setVisibility(View.GONE);
                utilObj.hideKeyboardBasedOnView(DrawNotes.this,v);
            }
        });
        canvas_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                draw2.setVisibility(View.GONE);
                draw3.setVisibility(View.GONE);
            }
        });
        // Cancelling first stops a pending tick from capturing into an activity that is finishing.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                finish();
            }
        });
        // Enters handwriting mode: it shows the erase and send buttons, opens the drawing panel
        // and starts a fresh ten-second auto-save countdown that replaces whatever waitTimer held.
        laywrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomPredect.setVisibility(View.GONE);
                laydone.setVisibility(View.INVISIBLE);
                layerasse.setVisibility(View.VISIBLE);
                Send.setVisibility(View.VISIBLE);
                OpenDialog();
                StartCount();
            }
        });
        laysave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                // Writing the picture file needs storage permission. The width check treats a work
                // area that has not been laid out as having nothing to save.
                if(Utility.checkPermission(DrawNotes.this)){
                    if (DrawnWork.getWidth()>0){

                        // Must run before the dialog opens, because the dialog keeps the byte
                        // array passed here.
                        getByte();
                        OpenSaveDialog(byteABytes);
                    }else {
                        Toast.makeText(DrawNotes.this, "Draw Somthing", Toast.LENGTH_SHORT).show();

                    }
                }else {
                    Toast.makeText(DrawNotes.this, "Check your permission", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Erase mode sets the pad stroke colour to red and swaps the erase button for done; it
        // does nothing until the work area has a width.
        layerasse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                if (DrawnWork.getWidth()>0){
                    draw2.setVisibility(View.GONE);
                    draw3.setVisibility(View.GONE);
                    utilObj.hideKeyboardBasedOnView(DrawNotes.this,v);
                    laydone.setVisibility(View.VISIBLE);
                    layerasse.setVisibility(View.INVISIBLE);
                    mDrawingPad.setVisibility(View.VISIBLE);
                    mPaint.setColor(Color.RED);
                }
            }
        });
        laydone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                // Done swaps the buttons back and makes pad strokes invisible.
                laydone.setVisibility(View.INVISIBLE);
                layerasse.setVisibility(View.VISIBLE);
                mDrawingPad.setVisibility(View.VISIBLE);
                draw2.setVisibility(View.GONE);
                draw3.setVisibility(View.GONE);
                // A transparent colour under the default blend mode leaves no visible mark, so pad
                // strokes stop showing until erase is chosen again.
                mPaint.setColor(Color.TRANSPARENT);
            }
        });
        laycross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                // Removes every added note view, and also the DrawingView itself from the pad, so
                // the pad stays empty afterwards.
                canvas_draw.removeAllViews();
                mDrawingPad.removeAllViews();
            }
        });
        TextSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                // Appends the typed text as a 30 sp black view; an empty field still adds an empty
                // TextView.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 2, 10, 10);
                DrawText = new TextView(DrawNotes.this);
                DrawText.setLayoutParams(layoutParams);
                DrawText.setTextColor(Color.BLACK);
                DrawText.setTextSize(30);
                String StringTEXT = "" + typehear.getText().toString();
                DrawText.setText(StringTEXT);
                canvas_draw.addView(DrawText);
                // Clearing the field lets the next entry start fresh.
                typehear.setText("");
            }
        });
        typehear.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; returning false for any other action leaves
                // the keyboard's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(waitTimer!=null){
                        waitTimer.cancel();
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 2, 10, 10);
                    DrawText = new TextView(DrawNotes.this);
                    DrawText.setLayoutParams(layoutParams);
                    DrawText.setTextColor(Color.BLACK);
                    DrawText.setTextSize(30);
                    String StringTEXT = "" + typehear.getText().toString();
                    DrawText.setText(StringTEXT);
                    canvas_draw.addView(DrawText);
                    typehear.setText("");
                    return true;
                }
                return false;

            }
        });
//Send button code
        Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag on myDrawView gates the capture, so a press without new strokes only
                // logs.
                if(!myDrawView.TouchedMovednow){
                    Log.i("Same","Same Same");
                }else if(myDrawView.TouchedMovednow){

                    // Cancelled here and started again after the capture, so the auto-save
                    // countdown restarts from ten seconds.
                    waitTimer.cancel();
                    myDrawView.TouchedMovednow=false;
                    // commit writes synchronously, so the read on the next lines returns this
                    // capture. The round trip encodes the bitmap to PNG Base64 and decodes it back
                    // into a Bitmap.
                    editor.putString(BitString, encodeTobase64(myDrawView.mBitmap));
                    editor.commit();
                    String bitString = sharedPreferences.getString(BitString, null);
                    Log.d("TAG", "onClick: "+bitString);
                    if (bitString!=null){

                        byte[] decodedString = Base64.decode(bitString, Base64.DEFAULT);
                        InputStream is = new ByteArrayInputStream(decodedString);
                        Bitmap bMap=BitmapFactory.decodeStream(is);
                        // Crops the fully white outer rows and columns, then uses the result as
                        // the background of a fixed 180 by 70 pixel view, so every handwritten
                        // chunk takes the same slot in the flow.
                        Bitmap cropped =  removeMargins2(bMap, Color.WHITE);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(180, 70);
                        Drawimage = new ImageView(DrawNotes.this);
                        Drawimage.setLayoutParams(layoutParams);
                        BitmapDrawable background = new BitmapDrawable(getResources(), cropped);
                        Drawimage.setBackground(background);
                        canvas_draw.addView(Drawimage);
                        myDrawView.clear();
                        // Resetting the flag makes the next timer tick or send press skip until
                        // new strokes arrive.
                        myDrawView.TouchedMovednow=false;
                        waitTimer.start();
                    }
                }
            }
        });
/*** Clear click ***/
        Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                // Resets the drawing and the suggestion panel; suggestdata is emptied so the next
                // recognition starts from nothing.
                myDrawView.clear();
                suggestionsList.setVisibility(View.GONE);
                missingText.setVisibility(View.GONE);
                suggestdata.clear();
                myDrawView.DrawColour3();
            }
        });
/*****  first pen color selectio   * */
        colour1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first three colour buttons change only the pen on myDrawView and keep send
                // visible for handwriting.
                myDrawView.DrawColour1();
                BottomPredect.setVisibility(View.GONE);
                Send.setVisibility(View.VISIBLE);
            }
        });
        /*   second pen color selection     */
        colour2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDrawView.DrawColour2();
                BottomPredect.setVisibility(View.GONE);
                Send.setVisibility(View.VISIBLE);
            }
        });
        /** third color selection    */
        colour3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDrawView.DrawColour3();
                BottomPredect.setVisibility(View.GONE);
                Send.setVisibility(View.VISIBLE);
            }
        });
        /**    selection for text    */
        colour4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                // Text mode shows the typing panel, hides the drawing panel and forces the soft
                // keyboard open despite the hidden-by-default input mode.
                draw3.setVisibility(View.VISIBLE);
                draw2.setVisibility(View.GONE);
                BottomPredect.setVisibility(View.GONE);
                Send.setVisibility(View.VISIBLE);
                typehear.setFocusable(true);
                /** for softinput enable**/
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
            }
        });
        /** fifth color selection   */
        colour5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waitTimer!=null){
                    waitTimer.cancel();
                }
                // Recognition mode shows the prediction panel with its search label and hides
                // send, so strokes are used for lookup instead of being added as notes.
                BottomPredect.setVisibility(View.VISIBLE);
                missingText.setVisibility(View.VISIBLE);
                Send.setVisibility(View.GONE);
            }
        });
    }
    //Method to convert base64
    private String encodeTobase64(Bitmap image) {
        // PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT inserts
        // line breaks, which Base64.decode with the same flag accepts.
        Bitmap immagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("TAG", "encodeTobase64: "+imageEncoded);
        return imageEncoded;
    }
    //Save button to get byte
    private void getByte(){
        // Renders DrawnWork1 through getBitmap and keeps the PNG bytes in byteABytes for the save
        // dialog.
        ByteArrayOutputStream stream=new ByteArrayOutputStream();
        Bitmap bitmap=getBitmap();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
        byteABytes=stream.toByteArray();
        Log.d("TAG", "savenext: "+byteABytes);
    }
    //Method for open the main dialog
    private void OpenDialog() {
        // Shows the drawing panel and hides the text panel; the colour4 handler does the reverse.
        draw3.setVisibility(View.GONE);
        draw2.setVisibility(View.VISIBLE);
    }
    //Method for get bitmap Canvas
    private Bitmap getBitmap()
    {
        // Captures what DrawnWork1 currently shows, child views included, at its laid-out size.
        // createBitmap rejects a zero width or height, so this must run only after layout.
        Bitmap bitmap=Bitmap.createBitmap(DrawnWork1.getWidth(),DrawnWork1.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        DrawnWork1.draw(canvas);
        return bitmap;
    }
    //Method to save the Bitmap image
    private void saveImageToExternalStorage(String finalBitmap) {
        // Writes into a Campus_Care folder under the shared Pictures directory; mkdirs creates it
        // when absent.
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/Campus_Care");
        myDir.mkdirs();
        // A random number from 0 to 9999 is appended to the name. For the name Math and n = 42 the
        // file is Math42.jpg, and an existing file of that name is deleted first.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = finalBitmap
                + n + ".jpg";
        File file = new File (myDir, fname);
        if (file.exists ()) file.delete ();
//Method to save the canvas layout in Bitmap
        try {
            FileOutputStream out = null;
            try {
                // If opening fails, out stays null; compress then throws NullPointerException,
                // which the outer catch turns into the "Null error" toast.
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            System.out.println(out);
            //Code For create bitmap and coverting into a single image with the Line
            Bitmap bitmap = getBitmap();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The capture is scaled into a fixed 520 by 680 canvas that is painted white first, so
            // transparent parts of the layout come out white in the file.
            Bitmap composite = Bitmap.createBitmap(520, 680, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(composite);
            canvas.drawRect(new Rect(0, 0, 520, 680), paint);
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, 520, 680), paint);
            if (getBitmap() == null){
                System.out.println ("NULL bitmap save\n");
            }
            //Compression quality
            composite.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"Null error",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even when writing failed, asking the media scanner to index the path so gallery
        // apps can list the picture.
        MediaScannerConnection.scanFile(this, new String[] {file.toString()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }
    //Auto save method for text
    private void ChekDraw() {
        // Called by the timer. With no new strokes it restarts the countdown. Otherwise it
        // captures the drawing as the send button does, but into a 180 by 60 slot, and restarts
        // the countdown. The timer therefore keeps cycling until some handler cancels it.
        if(!myDrawView.TouchedMovednow){
            Log.i("Same","Same Same");
            waitTimer.cancel();
            waitTimer.start();
        }else if(myDrawView.TouchedMovednow){
            waitTimer.cancel();
            Log.i("notSame","notSame notSame");
            // When myDrawView has no bitmap, or the read-back is null, the timer stays cancelled
            // and auto-save stops until the write button starts a new one.
            if( myDrawView.mBitmap!=null)
            {
                // Create SharedPreferences
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                // Save particular value
                editor.putString(BitString, encodeTobase64(myDrawView.mBitmap));
                editor.commit();
                String bitString = sharedPreferences.getString(BitString, null);
                Log.d("TAG", "onClick: "+bitString);
                if (bitString!=null){
                    byte[] decodedString = Base64.decode(bitString, Base64.DEFAULT);
                    InputStream is = new ByteArrayInputStream(decodedString);
                    Bitmap bMap=BitmapFactory.decodeStream(is);
                    Bitmap cropped =  removeMargins2(bMap, Color.WHITE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(180, 60);
                    // The view is created with the activity as context and added to the same flow
                    // container as typed text.
                    Drawimage = new ImageView(this);
                    Drawimage.setLayoutParams(layoutParams);
                    BitmapDrawable background = new BitmapDrawable(getResources(), cropped);
                    Drawimage.setBackground(background);
                    canvas_draw.addView(Drawimage);
                    myDrawView.clear();
                    myDrawView.TouchedMovednow=false;
                    waitTimer.start();
                }
            }
        }

    }
    //Countdown Timer for automatic save text
    public void StartCount(){
        // The timer runs for 10000 ms with ticks 6000 ms apart, so only a tick or two fire before
        // onFinish at about ten seconds. Both paths end in ChekDraw, which restarts this same
        // timer object.
        long millisInFuture = 10000;
        long countDownInterval = 6000;
        waitTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long l) {
                Log.i("millisUntilFinished","millisUntilFinished "+l);
                // A tick captures early only when strokes are pending; otherwise the run continues
                // to onFinish.
                if (myDrawView.TouchedMovednow) {
                    Log.i("millisUntilFinished", "millisUntilFinished " + l);
                    ChekDraw();
                }
            }
            @Override
            public void onFinish() {
                ChekDraw();
            }
        }.start();
    }
    /**   cancel the timer for auto save    */
    @Override
    public void onBackPressed() {
        // Stops auto-save so no tick runs while the activity closes.
        if(waitTimer!=null)
        {
            waitTimer.cancel();
        }
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer holds native resources that must be released; the queue exists only if a
        // suggestion was ever requested.
        textRecognizer.release();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
    //    Dialog for Save the image
    private void OpenSaveDialog(final byte[] imageBytes) {
        // A titleless dialog stretched to full width, with a transparent window so only the
        // layout's own background shows.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.add_drawview);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        //findview by id
        final EditText EditName =(EditText)dialog.findViewById(R.id.subject_edittext);
        Button add = (Button) dialog.findViewById(R.id.add_record);
        Button cancle = (Button) dialog.findViewById(R.id.cancle);
        // A new DBHelper is created each time the dialog opens.
        Squlite = new DBHelper(DrawNotes.this);
        //get Currnt Date and pass with save header
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        date=dateFormat.format(cal.getTime());
//        Add button to save image with String and date
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Call the method to save
                String ItemName =EditName.getText().toString();
                // The typed name is used both as the picture file prefix and, joined with a space
                // and the timestamp, as the row title. The stored bytes are the ones captured
                // before the dialog opened, not a new render.
                saveImageToExternalStorage(""+ItemName);
                //Addata added to sqlite
                Squlite.insertDraw(new DrawingListArray(1,ItemName+" "+date,imageBytes));
                // need to run this main Activity

                Intent intent = new Intent(DrawNotes.this, E_notesList.class)
                        .setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // If a notes list is already in the task, CLEAR_TOP finishes the activities above
                // it, this screen included.
                startActivity(intent);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    //Method for custome drawing view
    class DrawingView extends View {
        /**
         * Freehand view placed in the drawing pad. The live stroke is kept in mPath and drawn over
         * the offscreen bitmap, and when the finger lifts it is baked into that bitmap. A move
         * smaller than 4 px on both axes is ignored.
         */
        private static final float TOUCH_TOLERANCE = 4;

        private float mX, mY;

        /**
         * Sets up the outer class's shared paint as a red, 5 px, anti-aliased stroke with round
         * joins and caps.
         */
        public DrawingView(Context context) {
            super(context);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setColor(Color.RED);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(5);
            mPath = new Path();
            mBitmapPaint = new Paint();
            mBitmapPaint.setColor(Color.BLACK);
        }
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A resize discards earlier strokes, because a fresh empty bitmap replaces the old
            // one.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            // Order matters: committed strokes are drawn first, then the in-progress path on top
            // of them.
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
        }
        private void touch_start(float x, float y) {
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }
        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            // Smooths the line by curving toward the midpoint. From (10,10), a move to (20,14)
            // adds a curve controlled at (10,10) that ends at (15,12), and a move to (12,12) is
            // below tolerance and ignored.
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                mX = x;
                mY = y;
            }
        }
        private void touch_up() {
            // Ends the path at the last accepted point, which lies past the end of the last curve.
            mPath.lineTo(mX, mY);
            // commit the path to our offscreen
            mCanvas.drawPath(mPath, mPaint);
            // kill this so we don't double draw
            mPath.reset();
        }
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Returning true for every event keeps this view receiving the move and up events of
            // the same gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:

                    touch_move(x, y);
                    invalidate();

                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
            return true;
        }
        public void clearDraw() {
            // Fills the committed strokes with opaque white; the in-progress path is left
            // untouched.
            mBitmap.eraseColor(Color.WHITE);
            invalidate();
            System.gc();
        }
    }
    //to remove white color part from bitmap
    private static Bitmap removeMargins2(Bitmap b, int bgColor) {
        // Counts the outer rows and columns made up only of bgColor and crops them away. Pixels
        // are compared as exact ARGB ints, so a transparent pixel differs from opaque white and
        // counts as ink. The timestamp only feeds the timing log.
        long timeStamp = System.currentTimeMillis();
        int x = 0, y = 0;

        // getPixels fills the array row by row; the loop copies index i to column x = i % width
        // and row y = i / width, so mapArray is indexed [x][y]. For a 3 by 2 bitmap, i = 4 lands
        // at x 1, y 1.
        int[] bArray = new int[b.getWidth() * b.getHeight()];
        int[][] mapArray = new int[b.getWidth()][b.getHeight()];
        b.getPixels(bArray, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int i = 0; i < bArray.length; i++) {
            mapArray[x][y] = bArray[i];

            x++;
            if (x >= b.getWidth()) {
                x = 0;
                y++;
                if (y >= b.getHeight()) break;
            }
        }
        // find top y
        boolean found = false;
        int mTop = 0;
        // loop from top
        for (y = 0; y < mapArray[0].length && !found; y++) {
            for (x = 0; x < mapArray.length && !found; x++) {
                if (mapArray[x][y] != bgColor) {
                    Log.e("MTop 2", "Pixel found @" + y);
                    mTop = y;
                    found = true;
                }

            }
        }
        //  find bottom y
        found = false;
        int mBot = 0;
        //loop from bottom
        for (y = mapArray[0].length - 1; y >= 0 && !found; y--) {
            for (x = 0; x < mapArray.length && !found; x++) {
                if (mapArray[x][y] != bgColor) {
                    Log.e("MBot 2", "Pixel found @" + y);
                    // mBot counts the background rows below the last inked row: for height 40 with
                    // ink ending at row 29, mBot = 40 - 29 - 1 = 10.
                    mBot = b.getHeight() - y - 1;
                    found = true;
                }
            }
        }
        //  find left x
        found = false;
        int mLeft = 0;

        //loop from left
        for (x = 0; x < mapArray.length && !found; x++) {
            for (y = 0; y < mapArray[0].length && !found; y++) {
                if (mapArray[x][y] != bgColor) {
                    Log.e("MLeft 2", "Pixel found @" + x);
                    mLeft = x;
                    found = true;
                }
            }
        }
        //  find right x
        found = false;
        int mRight = 0;

        //loop from right
        for (x = mapArray.length - 1; x >= 0 && !found; x--) {
            for (y = 0; y < mapArray[0].length && !found; y++) {
                if (mapArray[x][y] != bgColor) {
                    Log.e("MRight 2", "Pixel found @" + x);
                    // Columns work the same way: width 100 with ink ending at column 59 gives
                    // mRight = 40, and with mLeft 20 the crop width is 100 - 40 - 20 = 40.
                    mRight = b.getWidth() - x - 1;
                    found = true;
                }
            }
        }
        // When no pixel differs from bgColor, all four margins stay 0 and the crop covers the
        // whole bitmap.
        int trimHeight = b.getHeight() - mBot - mTop;
        int trimWidth = b.getWidth() - mRight - mLeft;
        Bitmap newBitmap = Bitmap.createBitmap(b, mLeft, mTop, trimWidth, trimHeight);

        Log.e("Margin   2", "Time needed " + (System.currentTimeMillis() - timeStamp) + "mSec" + '\n' + "h:" + b.getWidth() + "w:" + b.getHeight() + '\n' + "array x:" + mapArray.length + "y:" + mapArray[0].length);
        return newBitmap;
    }
    //Method for send the String api and fill the adapters
    private  void getTheSugssestionValues(String searchQueariesas){
        // Switches the panel from the search label to the list before the request is sent.
        suggestdata.clear();
        missingText.setVisibility(View.GONE);
        suggestionsList.setVisibility(View.VISIBLE);
        myDrawView.Erase();
        // The query is URI-encoded so spaces and symbols survive in the URL.
        String googleapi = "http://suggestqueries.google.com/complete/search?client=chrome&q="+Uri.encode(searchQueariesas);
        StringRequest stringRequest=new StringRequest(Request.Method.GET, googleapi,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Display the response string.
                        Log.i("VOLLEY", response);
                        if (response != null) {
                            try {
                                // Expects a JSON array whose element 1 is an array of strings;
                                // element 0 is only logged. A reply of any other shape throws
                                // JSONException, which is logged and leaves the list unchanged.
                                JSONArray jArray = new JSONArray(response);
                                String mediatype = jArray.getString(0);
                                Log.e("mediaType1", mediatype);
                                JSONArray music = jArray.getJSONArray(1);
                                if (music != null && music.length() > 0) {
                                    for (int i = 0; i < music.length(); i++) {
                                        Log.e("mediaType2", music.getString(i));
                                        SuggestListArray obj = new SuggestListArray();
                                        obj.setTittle(music.getString(i) );
                                        suggestdata.add(obj);
                                        // The adapter is rebuilt and reattached after every item,
                                        // so once the loop ends the list reflects all of
                                        // suggestdata.
                                        suggAdapter = new SuggestListAdapter(DrawNotes.this, suggestdata);
                                        suggestionsList.setAdapter(suggAdapter);
                                        suggAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and only when there is no connection; the panel keeps
                // whatever the list holds.
                if (error instanceof NoConnectionError) {
                    Log.d("TAG", "onErrorResponse: " + (error instanceof NetworkError));
                    Log.d("TAG", "onErrorResponse: " + (error instanceof AuthFailureError));
                    Log.d("TAG", "onErrorResponse: " + (error instanceof ServerError));
                }
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        // Initial timeout of 0 ms, one retry and a backoff multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        // One request queue is created on first use and reused.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(DrawNotes.this);
        }
        requestQueue.add(stringRequest);
    }
    //custom bitmap part
    private Bitmap getCavanvasBitmap() {
        // Draws myDrawView into a new bitmap of its current size; like getBitmap, it needs a
        // laid-out view with a nonzero size.
        Bitmap returnedBitmap = Bitmap.createBitmap(myDrawView.getWidth(),
                myDrawView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        myDrawView.draw(canvas);
        return returnedBitmap;
    }

}
