/*
 * Pages through a list of image files, starting at the given position, and edits the current file
 * in place: it can turn it, send it to be signed, delete it or read its text. Every action finds
 * its file through arrPath at the pager's current item, so the list and the pager must stay in
 * step. Each change calls notifyDataSetChanged, so the pager rebuilds its pages from disk. The
 * list comes from the intent, so a deletion reaches the document screen only through the files
 * themselves.
 */
package com.beltevan.queenscanner.handle;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.beltevan.queenscanner.process.view.CombineBitMapActivity;
import com.dorleria.ResultDetectImage;
import com.googlecode.tesseract.android.TessBaseAPI;
import com.joshuabutton.queenscanner.handle.HackyViewPager;
import com.thegrizzlylabs.geniusscan.sdk.core.GeniusScanLibrary;
import com.thegrizzlylabs.geniusscan.sdk.core.ProcessingException;
import com.thegrizzlylabs.geniusscan.sdk.core.RotationAngle;
import com.todobom.queenscanner.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Shows the pages of "arr_path" from "position"; turns, signs, deletes them and recognises their text.
 */
public class HandleActivity extends AppCompatActivity {
    HackyViewPager viewPager;
    LinearLayout layoutBot;
    RelativeLayout layoutTop;
    ImageView imgDetect;
    ArrayList<String> arrPath;
    PagerAdapter adapter;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle);
        unbinder = ButterKnife.bind(this);
        arrPath = getIntent().getStringArrayListExtra("arr_path");
        // Pages are decoded anew on each change, so a turned or signed page never shows stale.
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return arrPath.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(HandleActivity.this);
                // Decodes the file at full size each time the page is created.
                imageView.setImageBitmap(BitmapFactory.decodeFile(arrPath.get(position)));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the signing screen reloads the page it wrote.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    void detect() {
        final String path = arrPath.get(viewPager.getCurrentItem());
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                TessBaseAPI tessBaseAPI = new TessBaseAPI();
                // Tesseract looks for eng.traineddata in a tessdata folder under the given path,
                // here the app's files directory.
                tessBaseAPI.init(getFilesDir().getAbsolutePath(), "eng");
                tessBaseAPI.setImage(BitmapFactory.decodeFile(path));
                String text = tessBaseAPI.getUTF8Text();
                // end frees the native engine; each call makes a new one.
                tessBaseAPI.end();
                return text;
            }

            @Override
            protected void onPostExecute(String text) {
                startActivity(new Intent(HandleActivity.this, ResultDetectImage.class).putExtra("path", path).putExtra("content", text));
            }
        }.execute();
    }

    void onBack() {
        finish();
    }

    void onRotate() {
        String path = arrPath.get(viewPager.getCurrentItem());
        try {
            // Source and target are the same path, so the file is turned a quarter in place.
            GeniusScanLibrary.rotateImage(path, path, RotationAngle.ROTATION_90);
        } catch (ProcessingException | IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Refreshes even after a failure, which just redraws the unchanged file.
        adapter.notifyDataSetChanged();
    }

    void onSign() {
        startActivity(new Intent(this, CombineBitMapActivity.class).putExtra("path", arrPath.get(viewPager.getCurrentItem())));
    }

    void onDelete() {
        // remove returns the path it took out, and that file is then deleted from disk. For
        // example, deleting item 1 of three leaves the former item 2 at index 1.
        new File(arrPath.remove(viewPager.getCurrentItem())).delete();
        adapter.notifyDataSetChanged();
        // With no page left there is nothing to show, so the screen closes.
        if (arrPath.isEmpty()) {
            finish();
        }
    }
}
