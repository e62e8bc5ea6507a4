// Replaces the unpublished zcx helper library: a fragment that gets a photo from the camera or the album (optionally cropped) as a file path.
package com.zcx.helper.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zcx.helper.activity.AppPictureHelper;
import com.zcx.helper.entity.AppCrop;

public abstract class AppV4PictureFragment extends AppV4Fragment {

    private final AppPictureHelper picture = new AppPictureHelper() {
        @Override
        protected Context context() {
            return getContext();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picture.onResult(requestCode, resultCode, data);
    }
}
