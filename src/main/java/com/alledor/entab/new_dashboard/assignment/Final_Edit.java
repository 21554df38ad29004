/*
 * Resolves the image from the intent extras once in onCreate, shows it through Picasso scaled to
 * fit inside the image view, and routes every button through the one onClick switch. The drawing
 * lives in the draw view's own bitmap, layered over the image inside one frame. Clearing touches
 * only that bitmap, while saving renders the whole frame, image and strokes together, into a fresh
 * bitmap. Nothing is written back to the source image.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.entab.staff_module.e_notes.MyDrawView;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.IOUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Marks up an assignment image: the image named by the "ImageName" extra (a full path, or a file
 * name in the download folder) is shown under a drawing pad, the user draws on it in red, green
 * or black, and Save writes image plus drawing as a new JPEG in the download folder. The
 * "student_ID" extra, when present, goes into the saved file's name.
 */
public class Final_Edit extends Activity implements View.OnClickListener {

    /**
     * The frame that holds both the image view and the draw view; save renders this frame, so
     * whatever it shows on screen is what ends up in the JPEG.
     */
    private FrameLayout editArea;
    /**
     * Its public mBitmap holds the strokes; Clear erases that bitmap directly instead of going
     * through a method of the view.
     */
    private MyDrawView drawView;
    private String imageName, studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_edit);

        imageName = getIntent().getStringExtra("ImageName");
        studentId = getIntent().getStringExtra("student_ID");

        TextView title = (TextView) findViewById(R.id.tv_page_title);
        title.setText("Edit Image");
        editArea = (FrameLayout) findViewById(R.id.edit_area);
        drawView = (MyDrawView) findViewById(R.id.draw);
        ImageView image = (ImageView) findViewById(R.id.img_vw);

        // A missing or unreadable path only shows a toast; the screen stays open, and drawing and
        // saving still work over an empty image view.
        File file = imageFile();
        if (file != null && file.exists()) {
            Picasso.with(this).load(file).fit().centerInside().into(image);
        } else {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
        }
        // Selects the first colour before any touch, so strokes have a colour even when no colour
        // button is pressed.
        drawView.DrawColour1();

        findViewById(R.id.btn_bck).setOnClickListener(this);
        findViewById(R.id.colour1).setOnClickListener(this);
        findViewById(R.id.colour2).setOnClickListener(this);
        findViewById(R.id.colour3).setOnClickListener(this);
        findViewById(R.id.Clear).setOnClickListener(this);
        findViewById(R.id.btnsave).setOnClickListener(this);
    }

    private File imageFile() {
        // A null or empty extra gives null, which onCreate treats like a missing file.
        if (imageName == null || imageName.length() == 0) {
            return null;
        }
        File file = new File(imageName);
        // An absolute path is used as given; a bare name such as a.jpg resolves to a.jpg inside
        // the download folder.
        return file.isAbsolute() ? file : new File(IOUtils.getDownloadFolder(this), imageName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bck:
                finish();
                break;
            case R.id.colour1:
                drawView.DrawColour1();
                break;
            case R.id.colour2:
                drawView.DrawColour2();
                break;
            case R.id.colour3:
                drawView.DrawColour3();
                break;
            case R.id.Clear:
                // Only the drawing is cleared; the image underneath stays.
                if (drawView.mBitmap != null) {
                    drawView.mBitmap.eraseColor(Color.TRANSPARENT);
                    drawView.invalidate();
                }
                break;
            case R.id.btnsave:
                save();
                break;
        }
    }

    private void save() {
        // Before layout the frame has zero size, and creating a bitmap with a zero dimension
        // throws, so Save does nothing until the frame is measured.
        if (editArea.getWidth() == 0 || editArea.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap starts transparent and JPEG stores no alpha, so white is painted first
        // and any uncovered area saves as white.
        canvas.drawColor(Color.WHITE);
        editArea.draw(canvas);

        // With student id 42 the name is Review_42_ followed by the current millis and .jpg;
        // without an id it is Review_ plus the millis, so each save gets a new name unless two
        // fall in the same millisecond.
        String name = (studentId != null ? "Review_" + studentId + "_" : "Review_")
                + System.currentTimeMillis() + ".jpg";
        File out = new File(IOUtils.getDownloadFolder(this), name);
        try {
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
            // Asks the media scanner to index the new file as image/jpeg so gallery apps can list
            // it.
            MediaScannerConnection.scanFile(this, new String[]{out.getPath()}, new String[]{"image/jpeg"}, null);
            Toast.makeText(this, "Saved " + out.getName(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }
}
