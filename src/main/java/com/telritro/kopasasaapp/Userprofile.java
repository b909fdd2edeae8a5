package com.telritro.kopasasaapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.app.PrefManager;
import com.telritro.kopasasaapp.model.UserProfile;
import com.telritro.kopasasaapp.util.ImageTransformation;

/**
 * The stored user's account; its buttons open the forms that change it.
 */
public class Userprofile extends AppCompatActivity {
    static final String TAG = Userprofile.class.getSimpleName();

    private ImageView avatar;
    private TextView namesView, phoneView, idnoView, refView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userprofile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppController.getInstance().setupActionBar(getSupportActionBar());

        avatar = findViewById(R.id.avatar);
        namesView = findViewById(R.id.names);
        phoneView = findViewById(R.id.phone);
        idnoView = findViewById(R.id.idno);
        refView = findViewById(R.id.refnumber);

        avatar.setOnClickListener(new UserprofileImageClickListener(this));
        findViewById(R.id.edit).setOnClickListener(new UserprofileEditClickListener(this));
        findViewById(R.id.business).setOnClickListener(new UserprofileBusinessClickListener(this));
        findViewById(R.id.employment).setOnClickListener(new UserprofileEmploymentClickListener(this));
        findViewById(R.id.refresh).setOnClickListener(new UserprofileClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * Fills the views from the stored user again, as the forms opened from here may change it.
     */
    void refreshOnResume() {
        PrefManager prefs = AppController.getInstance().getPrefManager();
        UserProfile user = prefs.getUser();
        namesView.setText(user.getNames());
        phoneView.setText(user.getPhone());
        idnoView.setText(getString(R.string.profile_idno, user.getIdno()));
        refView.setText(getString(R.string.profile_ref, user.getRefnumber()));

        // a picture uploaded since sign in is newer than the user's own
        String url = prefs.getPictureUrl();
        if (TextUtils.isEmpty(url)) {
            url = user.getPicUrl();
        }
        try {
            Picasso.with(getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.user).error(R.drawable.user)
                    .resize(96, 96)
                    .centerCrop().transform(new ImageTransformation())
                    .into(avatar);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage(), e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
