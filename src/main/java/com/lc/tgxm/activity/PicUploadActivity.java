/*
 * Lets a user choose one certificate photo by camera or album, after a permission check, and add
 * extra photos through a multi-image picker, then submits them all in a PostRoleTeacher request
 * with the stored user id. The certificate path arrives through resultPhotoPath into `file`, while
 * extra paths collect in photo_list through onActivityResult and the adapter's add and delete
 * callbacks. Extra photos can be added only once `file` is set, and the upload button checks it
 * again. On success the screen closes; on failure it shows a toast and stays open.
 */
package com.lc.tgxm.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.lc.tgxm.BaseApplication;
import com.lc.tgxm.R;
import com.lc.tgxm.adapter.AddPicAdapter;
import com.lc.tgxm.conn.PostRoleTeacher;
import com.lc.tgxm.widget.ViewTitle;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.zcx.helper.activity.AppV4PictureActivity;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptGrid;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicUploadActivity extends AppV4PictureActivity implements View.OnClickListener{

    private AddPicAdapter adapter;
    private List<String> photo_list = new ArrayList<>();
    public static RefreshListener refreshListener;
    ImageView ivTeacherCertificate;
    AppAdaptGrid gv;
    Button bt;
    /**
     * Certificate photo, null until resultPhotoPath runs; both the extra-photo picker and the
     * upload are blocked while it is null.
     */
    private File file;

    /**
     * Rebuilt from photo_list on each upload, so it holds only the current paths.
     */
    private List<File> picarr = new ArrayList<>();

    private int picnum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_upload);
        initView();
        setValue();
    }

    private void initView() {
        ViewTitle viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        View backView = viewTitle.activateView(ViewTitle.TitleType.BACK);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewTitle.setTitleName(R.string.upload_certificate);
        ivTeacherCertificate = (ImageView) findViewById(R.id.iv_teacher_certificate);
        ivTeacherCertificate.setOnClickListener(this);
        gv = (AppAdaptGrid) findViewById(R.id.gv);
        bt = (Button) findViewById(R.id.bt);
        bt.setOnClickListener(this);

    }

    private void setValue() {
        adapter = new AddPicAdapter(this, photo_list) {

            @Override
            public void onPhoto() {
                // Extra photos require the certificate first, so a user cannot fill the grid and
                // then skip the certificate.
                if (PicUploadActivity.this.file == null) {
                    UtilToast.show(PicUploadActivity.this,"请先选择教师资格证书");
                } else {
                    // The picker is asked for 3 minus the photos already listed; with 1 extra
                    // photo present it allows 2 more.
                    Intent intent = new Intent(PicUploadActivity.this.context, MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 最大可选择图片数量
                    intent.putExtra("max_select_count", 3 - PicUploadActivity.this.photo_list.size());
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    // Request code 1000 must match the check in onActivityResult, or the chosen
                    // paths are dropped.
                    startActivityForResult(intent, 1000);
                }
            }

            @Override
            public void deletePhoto(int pos) {
                // Removes by grid position and redraws so positions stay aligned with photo_list.
                PicUploadActivity.this.photo_list.remove(pos);
                picnum--;
                adapter.notifyDataSetChanged();

            }
        };
        gv.setAdapter(adapter);
    }

    /**
     * Called with the path of the camera or album image; a new choice replaces the earlier
     * certificate file and preview, and photo_img is not used.
     */
    @Override
    protected void resultPhotoPath(ImageView photo_img, String s) {
        file = new File(s);
        Glide.with(this).load(s).into(ivTeacherCertificate);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is taken; the paths are appended as they are, so picking
        // the same image twice lists it twice.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            photo_list.addAll(mSelectPath);
            adapter.notifyDataSetChanged();
        }
    }

    private void checkPermission() {
        String[] permission = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If every permission is already granted the chooser opens at once; otherwise the result
        // of request code 100 comes back to getYes or getNo.
        if (AndPermission.hasPermission(this, permission)) {
            choiceMethod();
        } else {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(permission)
                    .send();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the system result to AndPermission is what invokes the methods annotated with
        // code 100.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(100)
    private void getYes(List<String> grantedPermissions) {
        // 申请成功
        choiceMethod();
    }

    @PermissionNo(100)
    private void getNo(List<String> deniedPermissions) {
        // Permanently denied permissions can only be granted from system settings, so that dialog
        // is offered; the toast below shows in both cases.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, 1).show();

        }
        UtilToast.show(this, "权限已拒绝，无法使用照相机或相册");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_teacher_certificate:
                checkPermission();
                break;
            case R.id.bt:
                if(file!=null){
                    upLoad();
                }else{
                    UtilToast.show(this,"请上传资格证书");
                }
                break;
        }
    }

    private void upLoad() {
        String userId = BaseApplication.BasePreferences.getUserId();
        // Clearing first keeps repeated taps on the button from sending the same photos twice.
        picarr.clear();
        for (int i = 0; i < photo_list.size(); i++) {
            String other_path = photo_list.get(i);
            File file = new File(other_path);
            picarr.add(file);
        }
        new PostRoleTeacher(file, picarr, userId, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object t) throws Exception {
                super.onSuccess(toast, type, t);
                UtilToast.show(PicUploadActivity.this,"教师认证上传成功");
                finish();

            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(PicUploadActivity.this,"资格证书上传失败");
            }
        }).execute(this, true);

    }

    /**
     * 本地相册选择图片，或者拍照
     */
    private void choiceMethod() {
        List<TieBean> mList = new ArrayList<>();
        mList.add(new TieBean("拍照"));
        mList.add(new TieBean("从手机相册中选择"));

        // Sheet position 0 opens the camera and position 1 opens the album; either result ends in
        // resultPhotoPath.
        DialogUIUtils.showSheet(this, mList, "取消", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0://拍照
                        startCamera(null);
                        break;
                    case 1://从相册中选择
                        startAlbum(null);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {
                DialogUIUtils.dismiss();
            }
        }).show();
    }


    public abstract class RefreshListener {
        public abstract void setPhoto(List<String> listpath);
    }
}
