// Part of the replacement for the unpublished zcx helper library: the camera, album and crop steps of AppV4PictureActivity and AppV4PictureFragment.
package com.zcx.helper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.zcx.helper.entity.AppCrop;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AppPictureHelper {

    private static final int CAMERA = 0x7a01, ALBUM = 0x7a02, CROP = 0x7a03;
    /** keeps two pictures taken within one millisecond apart */
    private static int count;

    private ImageView target;
    /** the camera's or the crop's output file */
    private File output;
    /** the picture handed to the crop, delivered when the crop writes nothing */
    private File cropSource;

    /** the host's context, null when it has none */
    protected abstract Context context();

    protected abstract void startForResult(Intent intent, int requestCode);

    protected abstract AppCrop crop();

    protected abstract void deliver(ImageView target, String path);

    public void camera(ImageView target) {
        Context context = context();
        if (context != null) {
            this.target = target;
            output = newFile(context, "camera");
            startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)), CAMERA);
        }
    }

    public void album(ImageView target) {
        if (context() != null) {
            this.target = target;
            startForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ALBUM);
        }
    }

    /** handles the results of its own request codes only */
    public void onResult(int requestCode, int resultCode, Intent data) {
        Context context = context();
        if (context == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        File file;
        if (requestCode == CAMERA) {
            file = output;
        } else if (requestCode == ALBUM) {
            if (data == null || data.getData() == null) {
                return;
            }
            file = newFile(context, "album");
            try (InputStream in = context.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                UtilToast.show(context, "图片读取失败");
                return;
            }
        } else if (requestCode == CROP) {
            deliver(target, (output.length() > 0 ? output : cropSource).getAbsolutePath());
            return;
        } else {
            return;
        }
        if (file == null || !file.exists()) {
            return;
        }
        AppCrop crop = crop();
        if (crop != null && crop.isCrop()) {
            File cropped = newFile(context, "crop");
            Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(file), "image/*")
                    .putExtra("crop", "true").putExtra("return-data", false)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                cropSource = file;
                output = cropped;
                startForResult(intent, CROP);
                return;
            }
        }
        deliver(target, file.getAbsolutePath());
    }

    private static File newFile(Context context, String prefix) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + (++count) + ".jpg");
    }
}
