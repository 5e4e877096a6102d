package com.beltevan.queenscanner.document;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.askerov.dynamicgrid.DynamicGridView;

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

    void onBack() {
    }

    void onMenu() {
    }

    void onDone() {
    }

    void createPDF() {
    }
}
