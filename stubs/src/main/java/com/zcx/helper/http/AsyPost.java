// Replaces the unpublished zcx helper library: a POST of the subclass's public fields to server() + @HttpInlet, parsed off the main thread.
package com.zcx.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class AsyPost<T> {

    private static final String TAG = "AsyPost";
    private static final int TYPE = 0;

    private final AsyCallBack<T> callBack;
    private volatile String toast = "";

    public AsyPost(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** the server address that the @HttpInlet path is joined to */
    protected abstract String server();

    /** the result of a reply; null means failure */
    protected T parser(JSONObject json) {
        return null;
    }

    /** reads the reply as JSON, keeps its "message" as the toast and hands it to parser(JSONObject) (worker thread) */
    protected T parser(Response response) {
        if (!response.isSuccessful()) {
            toast = "网络异常(" + response.code() + ")";
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            Log.w(TAG, e);
            toast = "数据解析失败";
            return null;
        }
        toast = json.optString("message");
        return parser(json);
    }

    /** the form key of the index-th element of a List field */
    protected String fieldKey(String fieldName, int index) {
        return fieldName;
    }

    public void execute(Context context) {
        execute(context, true);
    }

    /** call on the main thread; the callbacks run there too */
    public void execute(Context context, boolean showDialog) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Http.OnStartEndCreateDialog factory = Http.getInstance().dialogFactory;
        Dialog dialog = null;
        if (showDialog && factory != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            try {
                dialog = factory.onCreate(context);
                factory.show(dialog);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        final Dialog shown = dialog;
        toast = "";
        try {
            callBack.onStart(TYPE);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        final Request request;
        try {
            request = request();
        } catch (final Exception e) {
            Log.w(TAG, e);
            toast = "请求参数错误";
            main.post(new Runnable() {
                @Override
                public void run() {
                    end(factory, shown, null, e);
                }
            });
            return;
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                Exception error = null;
                try (Response response = Http.getInstance().client.newCall(request).execute()) {
                    result = parser(response);
                } catch (IOException e) {
                    toast = "网络异常";
                    error = e;
                } catch (Exception e) {
                    if (toast.isEmpty()) {
                        toast = "数据解析失败";
                    }
                    error = e;
                }
                if (error != null) {
                    Log.w(TAG, request.url().toString(), error);
                }
                final T r = result;
                final Exception info = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        end(factory, shown, r, info);
                    }
                });
            }
        }, TAG);
        worker.setDaemon(true);
        worker.start();
    }

    private void end(Http.OnStartEndCreateDialog factory, Dialog dialog, T result, Exception error) {
        if (dialog != null) {
            try {
                factory.dismiss(dialog);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
        try {
            if (result != null) {
                callBack.onSuccess(toast, TYPE, result);
            } else {
                callBack.onFail(toast, TYPE, error);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        try {
            callBack.onEnd(toast, TYPE);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /** the URL and the public fields at this moment: multipart when a File is among them, otherwise a plain form */
    private Request request() throws IllegalAccessException {
        List<String> keys = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        boolean multipart = false;
        for (Class<?> c = getClass(); c != AsyPost.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int m = field.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || Modifier.isTransient(m) || field.isSynthetic()) {
                    continue;
                }
                Object value = field.get(this);
                if (value instanceof List) {
                    List<?> list = (List<?>) value;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            keys.add(fieldKey(field.getName(), i));
                            values.add(list.get(i));
                            multipart |= list.get(i) instanceof File;
                        }
                    }
                } else if (value != null) {
                    keys.add(field.getName());
                    values.add(value);
                    multipart |= value instanceof File;
                }
            }
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < keys.size(); i++) {
                Object value = values.get(i);
                if (value instanceof File) {
                    File file = (File) value;
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    builder.addFormDataPart(keys.get(i), file.getName(),
                            RequestBody.create(MediaType.parse(mime != null ? mime : "application/octet-stream"), file));
                } else {
                    builder.addFormDataPart(keys.get(i), String.valueOf(value));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) {
                builder.add(keys.get(i), String.valueOf(values.get(i)));
            }
            body = builder.build();
        }
        String inlet = getClass().getAnnotation(HttpInlet.class).value();
        String url = server().replaceAll("/+$", "") + "/" + inlet.replaceAll("^/+", "");
        return new Request.Builder().url(url).post(body).build();
    }
}
