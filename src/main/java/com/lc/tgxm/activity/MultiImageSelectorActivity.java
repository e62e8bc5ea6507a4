/*
 * Lets the user pick up to max images from the media store, newest first, with an optional camera
 * tile at grid position 0, and returns the chosen file paths. loadImages fills images once in
 * onCreate. ImageAdapter maps grid positions onto images, shifted by one when the camera tile is
 * shown. Clicks toggle paths in selected, which both the check boxes and the commit button label
 * read. A camera shot is written as a JPEG to the cache directory, added to selected, and returned
 * at once.
 */
package com.lc.tgxm.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.tgxm.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册多选图片(可拍照)，结果 select_result 为图片路径
 */
public class MultiImageSelectorActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    private static final int REQUEST_CAMERA = 1;
    private List<String> images = new ArrayList<>();
    /**
     * Paths the user has checked, in click order, and returned in that order. A click on a path
     * already here removes it, so no path is held twice.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private boolean showCamera;
    /**
     * Cap on the size of selected, read from max_select_count with a default of 9.
     */
    private int max;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_multi_image_selector, R.string.select_pic);
        showCamera = getIntent().getBooleanExtra("show_camera", false);
        max = getIntent().getIntExtra("max_select_count", 9);
        // Fills images synchronously before the adapter is created, so the grid's first layout
        // already has every path.
        loadImages();

        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // Must follow findViewById, because updateCommit writes into btn_commit.
        updateCommit();
        GridView gv = (GridView) findViewById(R.id.gv);
        final ImageAdapter adapter = new ImageAdapter();
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With showCamera, position 0 is the camera tile and getItem returns null for it,
                // so it has to be handled before a path is read.
                if (showCamera && position == 0) {
                    openCamera();
                    return;
                }
                String path = (String) adapter.getItem(position);
                // Removing is allowed even at the cap. Adding is refused once selected.size()
                // reaches max: with max 9 and 9 picked, a tenth tap only shows the toast and the
                // grid is not refreshed.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= max) {
                    UtilToast.show(MultiImageSelectorActivity.this, "最多只能选择" + max + "张图片");
                    return;
                } else {
                    selected.add(path);
                }
                updateCommit();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadImages() {
        // Only the DATA column is requested, so column 0 below is the file path; DATE_ADDED DESC
        // puts the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor, images stays empty and the grid shows only the camera tile, if it is
        // enabled.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path, or whose file no longer exists, are skipped, so the grid and the
            // result hold only files that exist.
            if (path != null && new File(path).exists()) {
                images.add(path);
            }
        }
        cursor.close();
    }

    private void updateCommit() {
        // Shows the count against the cap, for example 2/9 after two picks with the default max.
        btn_commit.setText("完成(" + selected.size() + "/" + max + ")");
    }

    private void finishWithResult() {
        // selected is sent even when it is empty, so the caller gets RESULT_OK with an empty list
        // if nothing was picked.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }

    private void openCamera() {
        // The same cap as grid clicks applies here, because the captured photo is added to
        // selected.
        if (selected.size() >= max) {
            UtilToast.show(this, "最多只能选择" + max + "张图片");
            return;
        }
        try {
            // ActivityNotFoundException is thrown when no installed app handles the capture
            // intent.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            UtilToast.show(this, "无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a reply without extras, leaves the page and the selection
        // unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // 不传 EXTRA_OUTPUT 时相机返回缩略图 "data"，存为文件
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap == null) {
                return;
            }
            // The millisecond timestamp in the name keeps each shot in its own file in the cache
            // directory.
            File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                e.printStackTrace();
                // If writing fails, the photo is dropped and the page stays open with the earlier
                // picks.
                return;
            }
            // The photo is appended after the existing picks and the page finishes right away, so
            // taking a photo ends the selection.
            selected.add(file.getAbsolutePath());
            finishWithResult();
        }
    }

    /**
     * Grid adapter over images. With showCamera the count is images.size() + 1 and position p > 0
     * maps to images.get(p - 1); for example, position 3 shows the third image.
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_select_image, parent, false);
                // Screen scaling is applied only to newly inflated rows; recycled rows were scaled
                // when they were first created.
                ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) convertView);
            }
            ImageView iv = convertView.findViewById(R.id.iv_image);
            CheckBox cb = convertView.findViewById(R.id.cb_check);
            String path = (String) getItem(position);
            if (path == null) {
                // Cancels any pending Glide load into the recycled view, so a late image cannot
                // replace the camera icon.
                Glide.clear(iv);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageResource(android.R.drawable.ic_menu_camera);
                cb.setVisibility(View.GONE);
            } else {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(iv);
                cb.setVisibility(View.VISIBLE);
                // The checked state is recomputed from selected on every bind, so
                // notifyDataSetChanged after a toggle refreshes every mark.
                cb.setChecked(selected.contains(path));
            }
            return convertView;
        }
    }
}
