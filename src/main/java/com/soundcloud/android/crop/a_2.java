/*
 * Launches a system image picker for a result, showing a toast when no app can handle it, and
 * builds one reusable intent for CropImageActivity that carries a source URI, the destination
 * under the "output" extra and, optionally, 1:1 aspect extras.
 */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class a_2 {

    private Intent a = new Intent();

    private a_2(Uri source, Uri dest) {
        a.setData(source);
        a.putExtra("output", dest);
    }

    /**
     * Reads back the URI stored under "output", the same key the constructor writes the
     * destination to.
     */
    public static Uri a(Intent result) {
        return result.getParcelableExtra("output");
    }

    public static a_2 a(Uri source, Uri dest) {
        return new a_2(source, dest);
    }

    public static void a(Activity activity) {
        // request code for picking an image
        a(activity, 9162);
    }

    public static void a(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(b(), requestCode);
        } catch (ActivityNotFoundException e) {
            b((Context) activity);
        }
    }

    private static Intent b() {
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
        picker.setType("image/*");
        return picker;
    }

    private static void b(Context context) {
        Toast.makeText(context, u.crop__pick_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets the target class on the held intent and returns that same object, so extras added later
     * through a() also appear on an intent already returned.
     */
    public Intent a(Context context) {
        a.setClass(context, CropImageActivity.class);
        return a;
    }
    public a_2 a(){
        a.putExtra("aspect_x", 1);
        a.putExtra("aspect_y", 1);
        return this;
    }
    public void b(Activity activity) {
        // request code for cropping
        b(activity, 6709);
    }

    public void b(Activity activity, int requestCode) {
        activity.startActivityForResult(a((Context) activity), requestCode);
    }

}
