/*
 * Edits a saved hand-drawn note. onCreate reads the note's image bytes, id and title from the
 * Intent, shows the image in draw1, and adds a DrawingView pad on top for finger drawing. Edit and
 * re-edit set the shared mPaint to a thin black pen, while erase sets a wide white stroke that
 * paints over earlier lines. Save snapshots the DrawnWork layout into PNG bytes. If storage
 * permission is granted, it also writes a scaled copy to public Pictures, then asks for
 * confirmation before updating the database row through DBHelper.updateDrawevent and opening
 * E_notesList. DrawingView and the activity share mPaint, mPath, mBitmap and mCanvas. mPaint
 * exists only once DrawingView's constructor has run, which happens in onCreate before any click
 * listener can fire.
 */
package com.alledor.entab.staff_module.e_notes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class DrawNotesEdit extends AppCompatActivity {
    Typeface typrfacemore, typefaced;
    TextView btnback, btnerrase, btnedit, btnsave, btnreedit;

    RelativeLayout header,DrawnWork;
    Paint mPaint;
    Path mPath;
    Bitmap mBitmap;
    Canvas mCanvas;
    Paint mBitmapPaint;
    LinearLayout mDrawingPad,layerasse,laysave,layedit,layreedit;
    ImageView draw1;
    DBHelper Squlite;
    /**
     * Filled by getByte when Save is tapped and read later by the dialog's Yes button, so the
     * stored bytes are those from the moment Save was tapped.
     */
    byte[] byteABytes;
    String pic_directory = "/AlleDor /";
    Bitmap Data;
    int EditId;
    String EditTittle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Built before setContentView because its constructor creates mPaint, which the edit,
        // re-edit and erase listeners change.
        DrawingView mDrawingView = new DrawingView(this);

        setContentView(R.layout.activity_draw_notes_edit);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(DrawNotesEdit.this, R.color.Statusbar));
        }

        typrfacemore = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typefaced = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnback = (TextView) findViewById(R.id.btnback);
        btnback.setTypeface(typefaced);
        btnback.setTextColor(Color.WHITE);

        header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor("#35719E"));
        DrawnWork=(RelativeLayout) findViewById(R.id.DrawnWork);
        layerasse=(LinearLayout)findViewById(R.id.layerasse);
        laysave=(LinearLayout)findViewById(R.id.laysave);
        layedit=(LinearLayout)findViewById(R.id.layedit);
        layreedit=(LinearLayout)findViewById(R.id.layreedit);
        Squlite = new DBHelper(this);

        mDrawingPad = (LinearLayout) findViewById(R.id.view_drawing_pad);
        draw1=(ImageView)findViewById(R.id.draw1);
        // getBitmap later renders DrawnWork, so the saved image holds whatever of DrawnWork's
        // child views is drawn at that time.
        mDrawingPad.addView(mDrawingView);

        btnsave = (TextView) findViewById(R.id.btnsave);
        btnsave.setTypeface(typrfacemore);
        btnsave.setTextColor(Color.WHITE);

        btnerrase = (TextView) findViewById(R.id.btnerrase);
        btnerrase.setTypeface(typrfacemore);
        btnerrase.setTextColor(Color.WHITE);

        btnedit = (TextView) findViewById(R.id.btnedit);
        btnedit.setTypeface(typrfacemore);
        btnedit.setTextColor(Color.WHITE);

        btnreedit = (TextView) findViewById(R.id.btnreedit);
        btnreedit.setTypeface(typrfacemore);
        btnreedit.setTextColor(Color.WHITE);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        byte[] byteArray = getIntent().getByteArrayExtra("Bitmap");
        // EditId falls back to 0 when the Intent carries no EditId extra, and EditTittle is null
        // when no title was sent.
        EditId = getIntent().getIntExtra("EditId",0);
        EditTittle= getIntent().getStringExtra("EditTittle");
        Log.d("TAG", "DonCreate: "+byteArray+EditId);
        // A stored drawing without bytes gives no image. Bytes that are not an image decode to null.
        Data= byteArray == null ? null : BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        BitmapDrawable Drawable1=new BitmapDrawable(getResources(),Data);
        draw1.setBackground(Drawable1);

        // Switches back to the pen after erasing: it hides both edit buttons, brings back save and
        // erase, and restores the black 5 px stroke.
        layreedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layedit.setVisibility(View.GONE);
                layreedit.setVisibility(View.GONE);
                laysave.setVisibility(View.VISIBLE);
                layerasse.setVisibility(View.VISIBLE);
                mDrawingPad.setVisibility(View.VISIBLE);
                mPaint.setColor(Color.BLACK);
                mPaint.setStrokeWidth(5);
            }
        });

        // Enters drawing mode for the first time; unlike re-edit, it leaves layreedit's visibility
        // unchanged.
        layedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layedit.setVisibility(View.GONE);
                laysave.setVisibility(View.VISIBLE);
                layerasse.setVisibility(View.VISIBLE);
                mDrawingPad.setVisibility(View.VISIBLE);
                mPaint.setColor(Color.BLACK);
                mPaint.setStrokeWidth(5);
            }
        });



        laysave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawingPad.setVisibility(View.VISIBLE);
                // The confirm dialog appears whether or not permission was granted. byteABytes is
                // taken either way, since only the external copy needs permission.
                getByte();
                if (Utility.checkPermission(DrawNotesEdit.this)) {
                    saveImageToExternalStorage();
                } else {
                    Toast.makeText(DrawNotesEdit.this, "Check your permission", Toast.LENGTH_SHORT).show();
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(DrawNotesEdit.this, 3);
                builder.setMessage("Are you sure want to Save it !").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Updates the row for EditId, keeping the title it arrived with and saving
                        // the bytes captured when Save was tapped.
                        Squlite.updateDrawevent(EditId,EditTittle,byteABytes);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // E_notesList in the task, this one included, and brings that list to the
                        // front.
                        Intent i = new Intent(DrawNotesEdit.this, E_notesList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);


                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //Action for 'NO' Button
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // Erasing works by drawing wide white strokes into the same bitmap, not by clearing
        // pixels. It hides the erase button, and only re-edit makes it visible again.
        layerasse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layerasse.setVisibility(View.GONE);
                mDrawingPad.setVisibility(View.VISIBLE);
                mPaint.setColor(Color.WHITE);
                mPaint.setStrokeWidth(30);
                layreedit.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * Encodes the snapshot as PNG; PNG is lossless, so the quality value 100 has no effect on it.
     */
    private void getByte() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
        byteABytes = baos.toByteArray();
        Log.d("TAG", "savenext: " + byteABytes);
    }

    /**
     * Renders DrawnWork and its children into a new ARGB_8888 bitmap of the same size. DrawnWork
     * must already have a nonzero width and height, because createBitmap throws
     * IllegalArgumentException for zero.
     */
    private Bitmap getBitmap()
    {
        Bitmap it;
        it = Bitmap.createBitmap(DrawnWork.getWidth(),DrawnWork.getHeight(),  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(it);
        DrawnWork.draw(canvas);
        return it;
    }



    // Writes the current drawing as an image into the public Pictures folder and lets the media scanner pick it up
    private void saveImageToExternalStorage(){
        FileOutputStream fos = null;
        String file_path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString()
                + "/Campus_Care";
        File dir = new File(file_path);
        if(!dir.exists())
            dir.mkdirs();
        Random rand = new Random();
        // nextInt(10000) returns 0 to 9999, so a title "Math" with the value 42 gives the file
        // name "Math42.jpg".
        int dGen=rand.nextInt(10000);
        String PDF = (EditTittle+dGen+".jpg");

        File file = new File(dir, PDF);
        // If a file with the same generated name already exists, it is deleted and then
        // overwritten.
        if (file.exists ()) file.delete ();

        try {
            fos = null;
            try {
                // If the file cannot be opened, fos stays null, and compress later fails on the
                // null stream, which ends in the NullPointerException handler.
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            System.out.println(fos);
            Bitmap bitmap =getBitmap();
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The snapshot is stretched to fill a fixed 520x680 white canvas without keeping its
            // aspect ratio. For example, a 1080x1400 snapshot is scaled by about 0.48 across and
            // 0.49 down.
            Bitmap composite = Bitmap.createBitmap(520, 680, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(composite);
            c.drawRect(new Rect(0,0,520,680), paint);
            c.drawBitmap(bitmap,new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()),new Rect(0,0,520,680), null);
            if (getBitmap() == null)
            {
                System.out.println("NULL bitmap save\n");

            }
            composite.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        catch (NullPointerException e) {

            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Null error", Toast.LENGTH_SHORT).show();
        }
        finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Registers the file path with the media store so gallery apps can list it; the callback
        // only logs the result.
        MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }
    public void Erase(){

    }
    /**
     * A drawing surface: the stroke in progress is kept in mPath and drawn live, and each finished
     * stroke is drawn into mBitmap through mCanvas.
     */
    class DrawingView extends View {

        /**
         * Finger moves shorter than 4 px on both axes are ignored, which keeps tiny jitters out of
         * the path.
         */
        private static final float TOUCH_TOLERANCE = 4;
        private float mX, mY;

        public DrawingView(Context c) {
            super(c);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setDither(true);
            mPaint.setColor(Color.BLACK);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(5);
            mPaint.setTextAlign(Paint.Align.CENTER);

            mPath = new Path();
            mBitmapPaint = new Paint();
            mBitmapPaint.setColor(Color.BLACK);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new blank bitmap is made on every size change, so strokes drawn before the change
            // are dropped.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);


        }

        /**
         * Draws the committed strokes first and the stroke in progress on top of them, both after
         * the view's normal drawing.
         */
        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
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
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // Uses the previous point as the control point and the midpoint as the end. For
                // example, moving from (10,10) to (20,10) gives dx 10, which is at least 4, so the
                // curve ends at (15,10).
                mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
        }

        /**
         * Finishes the stroke at the last accepted point and draws it into mBitmap with mPaint as
         * it is at finger lift. Resetting mPath clears the live overlay so the stroke is not drawn
         * twice.
         */
        private void touch_up() {
            mPath.lineTo(mX, mY);
            mCanvas.drawPath(mPath, mPaint);
            mPath.reset();

        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            // Only down, move and up are handled. Returning true for every event, including
            // ACTION_DOWN, is what makes the view receive the move and up events that follow.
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
        }
}
