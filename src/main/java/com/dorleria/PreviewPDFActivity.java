/*
 * Shows scanned images as a vertical stack of fixed-size pages and saves them as a PDF. onCreate
 * decodes each path from the launching intent into a downscaled bitmap. initPreviewPDF then wraps
 * each bitmap in a CollageView page that also holds a hidden mark text and a hidden X image, and
 * arrPager, arrMark and arrX share one index per page. Tapping Done starts SaveImageTask, which
 * draws each page into a JPEG in a temp folder on the UI thread and finally passes the collected
 * paths to ImageUtils.convertImageToPdf. isSavingFile blocks a second save and the back key until
 * that task ends.
 */
package com.dorleria;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorleria.collage.CollageView;
import com.gpaddy.hungdh.util.ImageUtils;
import com.todobom.queenscanner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PreviewPDFActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView tvName;
    TextView tvDone;
    String namePDF;
    String folder;
    List<String> arrPath = new ArrayList<>();
    List<Bitmap> arrBitmap = new ArrayList<>();
    List<String> arrTempPath = new ArrayList<>();
    /**
     * Page width in pixels (the screen width) and the page height derived from it; both also bound
     * the decode size and position every child view on a page.
     */
    int maxWith;
    int maxHeight;
    LinearLayout llPDF;
    List<CollageView> arrPager = new ArrayList<>();
    List<TextView> arrMark = new ArrayList<>();
    List<ImageView> arrX = new ArrayList<>();
    /**
     * Set when Done starts a save and cleared only at the end of onPostExecute; while true, Done
     * only shows a toast and back does nothing.
     */
    boolean isSavingFile = false;
    SaveImageTask saveImageTask;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_p_d_f);
        imgBack = findViewById(R.id.img_back);
        tvName = findViewById(R.id.tv_name_file);
        tvDone = findViewById(R.id.tv_done);
        llPDF = findViewById(R.id.ll_pdf);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Unchecked cast of the serializable extra; without an arr_path extra the method returns
        // below, leaving the title set but no pages and no Done handler.
        arrPath = (List<String>) getIntent().getSerializableExtra("arr_path");
        namePDF = getIntent().getStringExtra("name");
        folder = getIntent().getStringExtra("folder");
        tvName.setText(namePDF);
        if (arrPath == null) return;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        maxWith = displayMetrics.widthPixels;
        // Page height is width × 297 / 210 in integer math, e.g. a 1080 px wide screen gives 1080
        // × 297 / 210 = 1527 px.
        maxHeight = maxWith * 297 / 210;

        for (String s : arrPath) {
            // Decoded on the main thread, one bitmap per path in list order, so bitmap i becomes
            // page i.
            Bitmap bitmap = decodeSampledBitmapFromFile(s, maxWith, maxWith);
            arrBitmap.add(bitmap);

        }

        initPreviewPDF();

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSavingFile) {
                    isSavingFile = true;
                    saveImageTask = new SaveImageTask();
                    saveImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    Toast.makeText(PreviewPDFActivity.this, "please wait ...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initPreviewPDF() {
        // Aspect ratio of the image box: page width less 40 px over page height less 200 px, e.g.
        // 1040 / 1327 ≈ 0.78 for a 1080 px screen.
        float boxRatio = (float) (maxWith - 40) / (float) (maxHeight - 200);
        for (int i = 0; i < arrBitmap.size(); i++) {
            CollageView collageView = new CollageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
            params.setMargins(20, 30, 20, 0);
            collageView.setLayoutParams(params);
            llPDF.addView(collageView);

            // add img
            ImageView imageView = new ImageView(this);
            float imageRatio = (float) arrBitmap.get(i).getWidth() / (float) arrBitmap.get(i).getHeight();


            LinearLayout.LayoutParams params1;
            // Fits the image in the box keeping its aspect: an image relatively wider than the box
            // takes the full box width, otherwise the full box height. A 2000×1500 bitmap has 1.33
            // > 0.78, so it becomes 1040 × (1040·1500/2000) = 1040×780.
            if (imageRatio > boxRatio) {
                params1 = new LinearLayout.LayoutParams(maxWith - 40, (maxWith - 40) * arrBitmap.get(i).getHeight() / arrBitmap.get(i).getWidth());
            } else {
                params1 = new LinearLayout.LayoutParams((maxHeight - 200) * arrBitmap.get(i).getWidth() / arrBitmap.get(i).getHeight(), (maxHeight - 200));
            }
            // Centers through margins, horizontally within the box width but vertically within the
            // whole page height, e.g. left (1040 − 1040) / 2 = 0 and top (1527 − 780) / 2 = 373.
            int left = (maxWith - 40 - params1.width) / 2;
            int top = (maxHeight - params1.height) / 2;
            params1.setMargins(left, top, 0, 0);


            imageView.setImageBitmap(arrBitmap.get(i));
            imageView.setLayoutParams(params1);
            collageView.addView(imageView);


            // add mark
            TextView tvMark = new TextView(this);
            tvMark.setTextSize(14);
            tvMark.setText("Scanned with " + getString(R.string.app_name));

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(600, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 600 px mark sits 10 px in from the right edge of the 1040 px box and 60 px above
            // the page bottom, e.g. left 1080 − 40 − 600 − 10 = 430.
            params2.setMargins(maxWith - 40 - params2.width - 10, maxHeight - 60, 10, 0);
            tvMark.setLayoutParams(params2);
            arrMark.add(tvMark);
            collageView.addView(tvMark);

            // add x
            ImageView imgX = new ImageView(this);
            imgX.setImageResource(R.drawable.x);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(50, 50);
            // The 50 px X is placed 20 px left of the mark on the same row; its taps go to this
            // activity's onClick.
            params3.setMargins(maxWith - 40 - params2.width - 20 - params3.width, maxHeight - 60, 10, 0);
            imgX.setLayoutParams(params3);
            imgX.setOnClickListener(this);
            arrX.add(imgX);
            collageView.addView(imgX);

            // The three lists grow together here, so index i names the same page in arrPager,
            // arrMark and arrX.
            arrPager.add(collageView);
            imgX.setVisibility(View.GONE);
            tvMark.setVisibility(View.GONE);

        }
    }

    /**
     * Picks a power-of-two decode divisor from the bounds in options, measured against maxWith −
     * 40 and maxHeight − 100. It stays 1 when the image fits, and otherwise doubles while both
     * half dimensions divided by it still reach those limits. On a 1080 px screen (limits 1040 ×
     * 1427), a 4000×3000 image has halves 2000 and 1500: at 1 both pass so it becomes 2, then 750
     * < 1427 stops, giving a 2000×1500 bitmap.
     */
    public int calculateInSampleSize(BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > maxHeight - 100 || width > maxWith - 40) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= (maxHeight - 100)
                    && (halfWidth / inSampleSize) >= (maxWith - 40)) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Two passes with one options object: the first, with inJustDecodeBounds set, only fills
     * outWidth and outHeight without allocating pixels, which calculateInSampleSize reads; the
     * flag must be cleared before the second pass returns the real bitmap.
     */
    public Bitmap decodeSampledBitmapFromFile(String res,
                                              int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(res, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(res, options);
    }

    @Override
    public void onClick(View v) {
        // Premium state comes from the private preferences file named after the app_name string,
        // key premium, default false.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        boolean isPremium = prefs.getBoolean("premium", false);
        if (!isPremium) {

            // Without premium only an informational dialog appears; both buttons just close it and
            // the page views stay as they are.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Remove watermark");
            builder.setMessage("You must upgrade premium to remove watermark");
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();


        } else {
            // Removes each page's mark and X by shared index, then detaches every page and adds it
            // back with the same layout params so the container lays them out again.
            for (int i = 0; i < arrPager.size(); i++) {
                arrPager.get(i).removeView(arrMark.get(i));
                arrPager.get(i).removeView(arrX.get(i));
            }
            llPDF.removeAllViews();


            for (CollageView collageView : arrPager) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
                params.setMargins(20, 30, 20, 0);
                collageView.setLayoutParams(params);
                llPDF.addView(collageView);
            }
        }
    }


    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap, so the view must already be
     * laid out; a zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    public void saveBitmap(Bitmap bitmap) {

        // The same temp folder that doInBackground empties before each save.
        String pathSave = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + "TempImage" + "/";
        File file = new File(pathSave);

        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the current time in milliseconds; the JPEG is written at quality 100
        // and try-with-resources closes the stream.
        String name = System.currentTimeMillis() + ".jpg";
        String pathFully = pathSave + name;
        boolean saved = false;
        try (FileOutputStream fout = new FileOutputStream(pathFully)) {

            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Paths are added in call order, so the PDF pages follow the order of arrPager. A page
        // that could not be written is left out.
        if (saved) arrTempPath.add(pathFully);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (saveImageTask != null) {
            // Cancelling means AsyncTask calls onCancelled instead of onPostExecute, so no PDF is
            // built for a destroyed activity.
            saveImageTask.cancel(true);
            saveImageTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        // nếu ko đang lưu file thì có thể quay trở lại, ngược lại ko thể quay trở lại
        if (!isSavingFile) {
            super.onBackPressed();
        }
    }
    // task lưu ảnh ngầm
    public class SaveImageTask extends AsyncTask<Void, Integer, Void> {
        ProgressDialog progressDialog;
        /**
         * Snapshot of the pages taken in doInBackground; the progress indices point into this
         * list.
         */
        List<CollageView> arrCollageView = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PreviewPDFActivity.this);
            progressDialog.setTitle("Save Image");
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // Cannot be dismissed by touch or back, so it stays until onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // clear mảng đường dẫn ảnh tạm để tạo file pdf
            arrTempPath.clear();
            // xoá ảnh cũ nếu có
            String pathSave = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + "TempImage" + "/";
            File file = new File(pathSave);
            if (!file.exists()) {
                file.mkdirs();
            } else {
                // Only the folder's direct entries are deleted; listFiles may return null, which
                // is checked.
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
            }
            arrCollageView.addAll(arrPager);

            for (int i = 0; i < arrCollageView.size(); i++) {
                // No drawing happens here: each index is posted to onProgressUpdate, so views are
                // rendered on the main thread, in index order.
                publishProgress(i);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The X is removed before drawing so it never shows in the saved image; the mark stays
            // unless onClick removed it earlier.
            arrCollageView.get(values[0]).removeView(arrX.get(values[0]));
            saveBitmap(loadBitmapFromView(arrCollageView.get(values[0])));

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // Takes the first free name in the target folder: name.pdf, then name (1).pdf, name
            // (2).pdf and so on.
            File outFile = new File(folder + "/" + namePDF + ".pdf");
            int i = 1;
            while (outFile.exists()) {
                outFile = new File(folder + "/" + namePDF + " (" + i + ")" + ".pdf");
                i++;
            }
            // This runs after the queued progress updates, so arrTempPath holds every page that
            // was written; with one missing, no PDF is made.
            if (arrTempPath.size() < arrCollageView.size()) {
                Toast.makeText(PreviewPDFActivity.this, "Could not save the pages", Toast.LENGTH_LONG).show();
            } else {
                ImageUtils.convertImageToPdf(arrTempPath, outFile.getAbsolutePath(), PreviewPDFActivity.this);
            }
            // Reset only here, so after the failure toast the user can press Done again.
            isSavingFile = false;

        }
    }


}
