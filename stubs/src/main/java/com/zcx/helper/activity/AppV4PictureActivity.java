// Replaces the unpublished zcx helper library: an activity that gets a photo from the camera or the album (optionally cropped) as a file path.
package com.zcx.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zcx.helper.entity.AppCrop;

public abstract class AppV4PictureActivity extends AppV4Activity {

    private final AppPictureHelper picture = new AppPictureHelper() {
        @Override
        protected Context context() {
            return AppV4PictureActivity.this;
        }

        @Override
        protected void startForResult(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        @Override
        protected AppCrop crop() {
            return getCrop();
        }

        @Override
        protected void deliver(ImageView target, String path) {
            resultPhotoPath(target, path);
        }
    };

    protected void startCamera(ImageView target) {
        picture.camera(target);
    }

    protected void startAlbum(ImageView target) {
        picture.album(target);
    }

    /** no crop unless overridden */
    protected AppCrop getCrop() {
        return new AppCrop();
    }

    /** the picked photo as an absolute file path (main thread, only on success) */
    protected abstract void resultPhotoPath(ImageView target, String path);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picture.onResult(requestCode, resultCode, data);
    }
}
