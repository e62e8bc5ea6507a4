/*
 * Robolectric tests drive the real-name application screen, the approved real-name screen and the
 * teacher certificate upload against the test server, then check what the server stored. Each test
 * logs in, reaches a screen by clicking or opening it directly, fills fields through fill, picks
 * photos with the MineTest helpers and waits on toasts. Uploaded bytes are compared with the temp
 * photos by probing the server's upload paths through upload. The first and last tests pause and
 * resume MineTest.main, which mine() set, and then wait for the tab's status to change.
 */
package com.lc.tgxm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lc.tgxm.activity.IdentifyActivity;
import com.lc.tgxm.activity.IdentifyApplyActivity;
import com.lc.tgxm.activity.PicUploadActivity;
import com.lc.tgxm.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.lc.tgxm.MineTest.mine;
import static com.lc.tgxm.MineTest.photo;
import static com.lc.tgxm.MineTest.pick;
import static com.lc.tgxm.MineTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class IdentityTest extends AppTest {

    /**
     * The same number is typed in as the valid input and must be shown back on the approved
     * screen.
     */
    private static final String ID = "11010519491231002X";

    @Test
    public void realNameApplicationSendsBothIdPhotosThenApprovedUserChangesPhone() throws Exception {
        // The phone is the account's login as the server reports it, so the code request and the
        // final phone check use the same number.
        String id = login(), phone = post("info/my", "user_id", id).getString("login");
        MineFragment mine = mine();
        mine.getView().findViewById(R.id.rl_identify_name).performClick();
        IdentifyApplyActivity apply = open(IdentifyApplyActivity.class, next(mine.getActivity()));
        // The code is left as null here because it is only filled in after the send-code click.
        fill(apply, "王小明", phone, null, ID);
        apply.findViewById(R.id.tv_get_code).performClick();
        File front = photo("front"), back = photo("back");
        ImageView shown = (ImageView) apply.findViewById(R.id.iv_identify_pic);
        pick(apply, shown, front);
        // Waits until the front picture is actually displayed as a Glide bitmap of PHOTO_WIDTH, so
        // the picked file was decoded before the back photo is picked.
        waitFor(() -> shown.getDrawable() instanceof GlideBitmapDrawable
                && shown.getDrawable().getIntrinsicWidth() == MineTest.PHOTO_WIDTH);
        pick(apply, apply.findViewById(R.id.iv_identify_pic1), back);
        // A wrong code must give the code-error toast and keep the screen open.
        fill(apply, null, null, "000000", null);
        apply.findViewById(R.id.btn_submit_idnetify).performClick();
        waitForToast("验证码错误");
        assertFalse(apply.isFinishing());
        // Only the code the server actually sent lets the submission through, after which the
        // screen finishes.
        submitWithTheSentCode(apply, phone);
        waitForToast("提交成功，请等待审核");
        assertTrue(apply.isFinishing());
        // The front photo is stored under field img1 and the back under img2.
        assertArrayEquals(Files.readAllBytes(front.toPath()), upload(id, "img1"));
        assertArrayEquals(Files.readAllBytes(back.toPath()), upload(id, "img2"));

        // The main screen is paused and resumed, and the wait below expects the tab's status text
        // to change to pending.
        MineTest.main.pause().resume();
        waitFor(() -> "审核中".equals(text(mine.getView(), R.id.tv_sm)));
        mine.getView().findViewById(R.id.rl_identify_name).performClick();
        assertEquals("正在审核，请耐心等待", ShadowToast.getTextOfLatestToast());

        MineTest.main.pause().resume();  // the server's review has approved it meanwhile
        waitFor(() -> "已实名".equals(text(mine.getView(), R.id.tv_sm)));
        mine.getView().findViewById(R.id.rl_identify_name).performClick();
        // Once approved, the same row opens IdentifyActivity instead of the application screen.
        View real = open(IdentifyActivity.class, next(mine.getActivity())).getWindow().getDecorView();
        waitFor(() -> phone.equals(text(real, R.id.et_phone_num)));
        assertEquals("王小明", text(real, R.id.tv_name1));
        assertEquals(ID, text(real, R.id.tv_identify_card));
        String changed = newPhone();
        ((TextView) real.findViewById(R.id.et_phone_num)).setText(changed);
        real.findViewById(R.id.tv_right).performClick();
        waitForToast("手机号修改成功");
        // The new phone must be in the server's real-name record, not just on screen.
        assertEquals(changed, post("info/real", "user_id", id).getJSONObject("data").getString("phone"));
    }

    @Test
    public void applicationChecksNamePhoneCodeIdNumberAndPhotos() throws Exception {
        String phone = post("info/my", "user_id", login()).getString("login");
        IdentifyApplyActivity apply = open(IdentifyApplyActivity.class);
        // Each case is name, phone and expected toast; both the send-code and submit buttons must
        // reject it with the same toast.
        String[][] both = {{"", phone, "真实姓名不能为空"}, {"Tom", phone, "请输入真实姓名"}, {"王小明", "", "手机号不能为空"},
                {"王小明", "12345678901", "手机号码格式不正确"}};
        for (String[] c : both) {
            for (int button : new int[]{R.id.tv_get_code, R.id.btn_submit_idnetify}) {
                // A non-empty code and the valid ID are filled so only the case's own field can
                // fail.
                fill(apply, c[0], c[1], "123456", ID);
                expect(apply, button, c[2]);
            }
        }
        fill(apply, "王小明", phone, "", ID);
        expect(apply, "验证码不能为空");
        // With the ID cleared, a real code is sent and used, so the empty-ID toast proves the ID
        // is checked after the code.
        fill(apply, null, null, null, "");
        apply.findViewById(R.id.tv_get_code).performClick();
        submitWithTheSentCode(apply, phone);
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        // Each case is an ID and its toast; the last two are accepted and stop at the photo check
        // because no photos were picked in this test.
        String[][] ids = {{"110105194912310021", "身份证号码不正确"}, {"110105491331002", "身份证号码不正确"},
                {"110105491231002", "必须拍摄身份证正反面照片"}, {ID, "必须拍摄身份证正反面照片"}};
        for (String[] c : ids) {
            fill(apply, null, null, null, c[0]);
            expect(apply, c[1]);
        }
    }

    @Test
    public void teacherCertificateUploadSendsCertificateAndExtraPhotos() throws Exception {
        String id = login("2");
        MineFragment mine = mine();
        View row = mine.getView().findViewById(R.id.rl_certificate);
        row.performClick();
        PicUploadActivity screen = open(PicUploadActivity.class, next(mine.getActivity()));
        // Submitting before any certificate is chosen is refused.
        expect(screen, R.id.bt, "请上传资格证书");
        GridView grid = (GridView) screen.findViewById(R.id.gv);
        // The grid starts with exactly one child before any extra photo is added.
        waitFor(() -> grid.getChildCount() == 1);
        // Adding extra photos is refused until a certificate is picked.
        expect(screen, R.id.img_addd, "请先选择教师资格证书");
        File certificate = photo("certificate"), first = photo("extra"), second = photo("extra");
        pick(screen, screen.findViewById(R.id.iv_teacher_certificate), certificate);
        screen.findViewById(R.id.img_addd).performClick();
        // Simulates the multi-image picker returning two file paths under "select_result".
        shadowOf(screen).receiveResult(next(screen), Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new ArrayList<>(Arrays.asList(first.getPath(), second.getPath()))));
        screen.findViewById(R.id.bt).performClick();
        waitForToast("教师认证上传成功");
        assertTrue(screen.isFinishing());
        // The certificate is stored under field avatar, the two extras under img1 and img2 in pick
        // order.
        assertArrayEquals(Files.readAllBytes(certificate.toPath()), upload(id, "avatar"));
        assertArrayEquals(Files.readAllBytes(first.toPath()), upload(id, "img1"));
        assertArrayEquals(Files.readAllBytes(second.toPath()), upload(id, "img2"));

        MineTest.main.pause().resume();
        // The row is clicked repeatedly until the submitted toast appears, since the reloaded
        // status arrives asynchronously.
        waitFor(() -> {
            row.performClick();
            return "认证已经提交".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** sets the non-null fields */
    private static void fill(Activity apply, String name, String phone, String code, String idNumber) {
        // The two arrays are parallel: values[i] goes into the field ids[i].
        int[] ids = {R.id.et_name, R.id.et_phone, R.id.et_check_code, R.id.et_identify_card_num};
        String[] values = {name, phone, code, idNumber};
        for (int i = 0; i < 4; i++) {
            if (values[i] != null) {
                ((TextView) apply.findViewById(ids[i])).setText(values[i]);
            }
        }
    }

    private static void expect(Activity screen, String toast) {
        expect(screen, R.id.btn_submit_idnetify, toast);
    }

    private static void expect(Activity screen, int button, String toast) {
        // Resetting first means the assert reads only the toast this click produced.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** submits with the server's last code, once the server has sent it */
    private static void submitWithTheSentCode(Activity apply, String phone) throws Exception {
        // codeFor stays null until the server has sent a code to this phone.
        waitFor(() -> server.codeFor(phone) != null);
        fill(apply, null, null, server.codeFor(phone), null);
        ShadowToast.reset();
        apply.findViewById(R.id.btn_submit_idnetify).performClick();
    }

    /** the server's stored upload of this user's field */
    private static byte[] upload(String id, String field) throws Exception {
        byte[] file = null;
        // Tries suffixes 1 to 999 and stops at the first URL that answers successfully; for
        // example if u5_img1_1.jpg is absent and u5_img1_2.jpg exists, the second is returned, and
        // null if none answers.
        for (int n = 1; file == null && n < 1000; n++) {
            file = MineTest.get(server.url() + "upload/u" + id + "_" + field + "_" + n + ".jpg");
        }
        return file;
    }
}
