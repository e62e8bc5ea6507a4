// Plain stand-in for MobSDK/ShareSDK (social sharing, a remote service, not rebuilt): a share reports onCancel on the main thread, as when no share app is installed.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int type) {
        }

        public void setTitleUrl(String url) {
        }

        public void setImageData(Bitmap bitmap) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String url) {
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onCancel(this, ACTION_SHARE);
            }
        });
    }
}
