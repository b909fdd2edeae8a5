/*
 * Lets the user pick an image, crop it to a square and upload it. The choose button opens the
 * picker. onActivityResult then starts the crop when a pick result arrives. When a crop result
 * arrives, it decodes the cropped file into imageBitmap, shows it and records an extension. The
 * upload button queues a POST UploadRequest whose success and error listeners share one progress
 * dialog. encodeImage shrinks a bitmap to at most 200 pixels a side and returns it as Base64 JPEG
 * text.
 */
package com.telritro.kopasasaapp.util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telritro.kopasasaapp.R;
import com.telritro.kopasasaapp.app.AppController;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class image_uploader extends AppCompatActivity implements View.OnClickListener {
    static final String TAG = image_uploader.class.getSimpleName();
    private int sampleSize = 1;
    private ImageView imageView;
    private Button chooseButton;
    private Button uploadButton;
    /**
     * Endpoint handed to the POST request built in uploadImage.
     */
    private String uploadUrl = "http://uploads.example/api/upload";
    String imageField="image";
    String idKey="ID";
    String userId = "ID";
    Bitmap imageBitmap;
    /**
     * Default extension, kept until a crop result replaces it.
     */
    String extension=".jpg";

    /**
     * Fits the bitmap inside a size-by-size box while keeping its aspect ratio. For 400x200 and
     * size 200, the ratio is 2, so height becomes 200/2 = 100, giving 200x100. For 200x400 the
     * ratio is 0.5, so width becomes 100. A square takes the else branch and stays 200x200.
     * Smaller bitmaps are scaled up, so a 50x50 image also becomes 200x200.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap,int size) {
        float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        int width =size,height=size;
        if(ratio>1)
            height= (int) (width/ratio);
        else
            width= (int) (height*ratio);
        return Bitmap.createScaledBitmap(bitmap, width,height, true);
    }

    private void startCrop() {
        // opens the image picker, the result comes back in onActivityResult
        Crop.pickImage(this);
    }

    /**
     * Shows a progress dialog that cannot be cancelled and passes it to both listeners; the
     * request is queued under TAG.
     */
    private void uploadImage() {

        Gson gson = new GsonBuilder().create();
        final ProgressDialog loading = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        UploadRequest uploadRequest = new UploadRequest(this,
                Request.Method.POST, uploadUrl,

                new UploadSuccessListener(image_uploader.this, gson, loading),

                new UploadErrorListener(image_uploader.this, loading));

        // add the request object to the queue to be executed
        AppController.getInstance().addToRequestQueue(uploadRequest, TAG);


    }

    /**
     * Scales the bitmap to fit 200x200, compresses it as JPEG at quality 100 and Base64-encodes
     * the bytes; Base64.DEFAULT inserts line breaks into the output text. The before and after
     * sizes are logged to standard error.
     */
    public String encodeImage(Bitmap bm) {

        System.err.println("Image original size:"+bm.getByteCount());
        Bitmap b= resizeBitmap(bm,200);
        System.err.println("Image new size:"+b.getByteCount());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapdata = baos.toByteArray();
        return Base64.encodeToString(bitmapdata, Base64.DEFAULT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                // will receive uri where image already cropped
                Uri imageUri = Crop.getOutput(data);
                // Decodes the cropped file at full size; an IOException is only printed, so
                // imageBitmap and the view keep their previous contents.
                imageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                imageView.setImageBitmap(imageBitmap);
                extension="."+imageUri.getLastPathSegment();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            // user has picked an image start crop activity with a square aspect
            Crop.of(data.getData(), Uri.fromFile(new File(getCacheDir(), "cropped")))
                    .asSquare()
                    .start(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Two separate checks rather than else-if; a view can match at most one of the two
        // buttons.
        if (v == chooseButton) {
            startCrop();
        }
        if (v == uploadButton) {
            uploadImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_upload);
        getSupportActionBar().setTitle("Update image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Initializing views
        chooseButton = findViewById(R.id.buttonChoose);
        uploadButton = findViewById(R.id.buttonUpload);

        imageView = findViewById(R.id.imageView);
        //Setting listener
        chooseButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        // Replaces the placeholder "ID" with the logged-in user's id, read through AppController's
        // preference manager.
        userId = AppController.getInstance().getPrefManager().getUser().getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled as a back
        // press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
