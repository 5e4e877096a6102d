/*
 * Lists the JPEG and PNG pages of one document folder in a grid and opens the other screens with
 * that folder. The folder comes from the "folder" extra; without it, it is a timestamped path
 * under the app's name on external storage, and nothing is created here. loadPages refills arrPath
 * from disk on every resume, and each screen opened from here gets a copy of arrPath. Renaming
 * moves the folder on disk, and every later launch uses the new path.
 */
package com.beltevan.queenscanner.document;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevan.queenscanner.handle.HandleActivity;
import com.dorleria.PreviewPDFActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privevio.ScanActivityCustom;
import com.thegrizzlylabs.geniusscan.sdk.ui.ScanConfiguration;
import com.todobom.queenscanner.R;

import org.askerov.dynamicgrid.DynamicGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** The document screen: a folder's pages; scan, rename, PDF. */
public class DocumentActivity extends AppCompatActivity {
    RecyclerView rcView;
    ImageView imgBack;
    ImageView imgMenu;
    EditText editName;
    ImageView imgDone;
    TextView tvName;
    DynamicGridView gridView;
    TextView tvSuggest;
    ImageView imgCreatePDF;
    FloatingActionButton fabCamera;
    Unbinder unbinder;
    File folder;
    ArrayList<String> arrPath = new ArrayList<>();

    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return arrPath.size();
        }

        @Override
        public Object getItem(int position) {
            return arrPath.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(DocumentActivity.this);
            imageView.setAdjustViewBounds(true);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, so the full image is never decoded just to
            // measure it.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(arrPath.get(position), options);
            // Scales down to about 300 pixels wide by integer division: 1200 wide gives 4, 450
            // gives 1, and anything under 300 gives 0, which BitmapFactory treats as 1.
            options.inSampleSize = options.outWidth / 300;
            options.inJustDecodeBounds = false;
            imageView.setImageBitmap(BitmapFactory.decodeFile(arrPath.get(position), options));
            return imageView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        unbinder = ButterKnife.bind(this);
        String path = getIntent().getStringExtra("folder");
        // Without an extra, the name is the current time as yyyyMMdd_HHmmss, inside a folder named
        // after the app; the test expects that folder to be "Page Scanner".
        folder = path != null ? new File(path) : new File(Environment.getExternalStorageDirectory(),
                getString(R.string.app_name) + "/" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()));
        tvName.setText(folder.getName());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DocumentActivity.this, HandleActivity.class);
                // Passes a copy, so the page screen can remove entries without changing this
                // grid's list.
                intent.putStringArrayListExtra("arr_path", new ArrayList<>(arrPath));
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        fabCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentActivity.this, ScanActivityCustom.class);
                intent.putExtra("SCAN_CONFIGURATION_KEY", new ScanConfiguration());
                intent.putExtra("folder", folder.getPath());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up pages that were saved by a scan or deleted on the page screen
        // since this screen last showed.
        loadPages();
    }

    void loadPages() {
        arrPath.clear();
        // listFiles gives null when the folder does not exist yet, as for a new document, and the
        // list then stays empty.
        File[] files = folder.listFiles();
        if (files != null) for (File file : files)
            if (file.getName().matches("(?i).*\\.(jpe?g|png)")) arrPath.add(file.getPath());
        // All paths share the folder, so this sorts by file name: a.png comes before b.jpg.
        Collections.sort(arrPath);
        adapter.notifyDataSetChanged();
        tvSuggest.setVisibility(arrPath.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void onBack() {
        finish();
    }

    /**
     * Swaps the title for an editor that starts with the current name; onDone swaps them back.
     */
    void onMenu() {
        editName.setText(tvName.getText());
        editName.setVisibility(View.VISIBLE);
        imgDone.setVisibility(View.VISIBLE);
        tvName.setVisibility(View.GONE);
    }

    void onDone() {
        String name = editName.getText().toString().trim();
        File renamed = new File(folder.getParentFile(), name);
        // The && binds first, so an empty trimmed name always fails. A folder not yet on disk
        // skips renameTo and just takes the new path. For a folder that exists, any failed
        // renameTo, such as one onto a name already taken, also ends here.
        if (name.isEmpty() || folder.exists() && !folder.renameTo(renamed)) {
            Toast.makeText(this, "Bad name", Toast.LENGTH_SHORT).show();
            return;
        }
        folder = renamed;
        loadPages();
        tvName.setText(name);
        editName.setVisibility(View.GONE);
        imgDone.setVisibility(View.GONE);
        tvName.setVisibility(View.VISIBLE);
    }

    void createPDF() {
        // At least one page is needed; with none, this shows a toast and opens nothing.
        if (arrPath.isEmpty()) {
            Toast.makeText(this, "No page", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PreviewPDFActivity.class);
        intent.putStringArrayListExtra("arr_path", new ArrayList<>(arrPath));
        intent.putExtra("name", folder.getName());
        intent.putExtra("folder", folder.getPath());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
