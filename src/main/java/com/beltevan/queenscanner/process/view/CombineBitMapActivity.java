/*
 * Lets the user draw with a finger straight onto a mutable copy of a page image, and on Back
 * writes that bitmap over the original file as JPEG. Touches are mapped from view coordinates to
 * bitmap coordinates and joined into line segments on the shared canvas. isDrawn decides whether
 * Back saves through SaveTask or just closes the screen.
 */
package com.beltevan.queenscanner.process.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.todobom.queenscanner.R;

import java.io.FileOutputStream;
import java.io.IOException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Signs the page of "path" with the finger; Back writes it over its file when something was drawn. */
public class CombineBitMapActivity extends AppCompatActivity {
    ImageView imgView;
    RelativeLayout viewRoot;
    Unbinder unbinder;
    String path;
    Bitmap bitmap;
    Canvas canvas;
    Paint paint = new Paint();
    float lastX, lastY;
    boolean isDrawn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combine_bit_map);
        unbinder = ButterKnife.bind(this);
        path = getIntent().getStringExtra("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Canvas only draws on a mutable bitmap, so the file is decoded as one.
        options.inMutable = true;
        bitmap = BitmapFactory.decodeFile(path, options);
        canvas = new Canvas(bitmap);
        paint.setColor(Color.BLACK);
        // The width is in bitmap pixels, because the canvas draws on the bitmap, so strokes look
        // thinner on screen when a large photo is shown scaled down.
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        imgView.setImageBitmap(bitmap);
        imgView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // From view coordinates to the bitmap's through the inverse of the image matrix.
                Matrix inverse = new Matrix();
                imgView.getImageMatrix().invert(inverse);
                float[] point = {event.getX(), event.getY()};
                // For example, with the image shown at half size, a touch at (100, 50) maps to
                // (200, 100) in the bitmap.
                inverse.mapPoints(point);
                // A down event only records the start point, so a new stroke never joins the last
                // one; move and up events each draw from the previous point.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    canvas.drawLine(lastX, lastY, point[0], point[1], paint);
                    isDrawn = true;
                    imgView.invalidate();
                }
                lastX = point[0];
                lastY = point[1];
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (isDrawn) {
            new SaveTask().execute();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    class SaveTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Quality 100 keeps recompression loss low. The file is overwritten, and a failed
            // write is only logged before the screen closes anyway.
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            finish();
        }
    }
}
