/*
 * Shows recognized text in an editable field next to its source image, with copy, share and a
 * toggle that shows or hides the image. onCreate reads the content and path extras, loads the
 * image with Glide only for a non-empty path, and starts the image at zero height so only the text
 * shows. One click handler dispatches by view id: back closes the screen, copy puts the field text
 * on the clipboard, share sends it through a chooser, tapping the main layout focuses the field
 * and asks for the keyboard, and the down row toggles the image height.
 */
package com.dorleria;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.todobom.queenscanner.R;

public class ResultDetectImage extends AppCompatActivity implements View.OnClickListener {
    ImageView imgView;
    ImageView imgCopy;
    ImageView imgShare;
    EditText edtContent;
    RelativeLayout rlDown;
    LinearLayout llMain;
    /**
     * True while the image is expanded; each tap on rl_down flips it.
     */
    boolean isDown = false;
    int maxWith;
    int maxHeight;
    ImageView imgBack;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detect_image);
        imgView = findViewById(R.id.img_view);
        imgCopy = findViewById(R.id.img_copy);
        imgShare = findViewById(R.id.img_share);
        edtContent = findViewById(R.id.edt_content);
        rlDown = findViewById(R.id.rl_down);
        llMain = findViewById(R.id.ll_main);
        imgBack =findViewById(R.id.img_back);

        llMain.setOnClickListener(this);
        imgCopy.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        rlDown.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        maxHeight = displayMetrics.heightPixels;
        maxWith = displayMetrics.widthPixels;

        // A height of 0 keeps the image hidden until rl_down is tapped, whether or not Glide loads
        // it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWith, 0);
        imgView.setLayoutParams(params);

        String content = getIntent().getStringExtra("content");
        String path = getIntent().getStringExtra("path");

        if (path!= null && !path.equals("")){
            Glide.with(this).load(path).into(imgView);


        }
        edtContent.setText(content);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:{
                finish();
                break;
            }
            case R.id.img_copy: {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the field's current text, including the user's edits, not the original
                // extra.
                ClipData clip = ClipData.newPlainText("document", edtContent.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "copy success", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.img_share: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String content = edtContent.getText().toString();
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, content);
                startActivity(Intent.createChooser(sendIntent, "share"));
                break;
            }
            case R.id.ll_main: {

                edtContent.setFocusable(true);
                edtContent.requestFocus();

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT is only a request, which the system may ignore.
                imm.showSoftInput(edtContent, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case R.id.rl_down: {
                if(!isDown){
                    // The expanded height is half the screen height less 100 px, e.g. 2340 / 2 −
                    // 100 = 1070 px on a 2340 px tall screen.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWith, maxHeight/2 - 100);
                    imgView.setLayoutParams(params);

                    isDown = true;
                }else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWith, 0);
                    imgView.setLayoutParams(params);

                    isDown = false;
                }

                break;
            }

        }

    }
}
