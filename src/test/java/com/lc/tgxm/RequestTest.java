/*
 * Tests the app's request classes end to end. Each test builds a request with a Rec callback and
 * runs it through run, which blocks until onEnd has been logged. It then checks the ordered
 * callback log and the parsed bean, and, against the local HttpServer from fake, the path and form
 * the request sent. The tests cover replies for a freshly registered phone, a code-200 reply
 * without data, and a server address on a closed port, where the request must fail and the
 * progress dialog it shows must close.
 */
package com.lc.tgxm;

import android.app.Dialog;
import android.widget.EditText;

import com.lc.tgxm.activity.LoginActivity;
import com.lc.tgxm.conn.PostAuthLogin;
import com.lc.tgxm.conn.PostHomeCollectArticle;
import com.lc.tgxm.conn.PostSendCode;
import com.lc.tgxm.conn.PostSubscribeIns;
import com.lc.tgxm.conn.PostTeacherList;
import com.lc.tgxm.dialog.MProgressDialog;
import com.lc.tgxm.model.SubscribeInfo;
import com.lc.tgxm.model.TeacherBaseBean;
import com.lc.tgxm.model.User;
import com.sun.net.httpserver.HttpServer;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RequestTest extends AppTest {

    /** records the callbacks in their order */
    private static class Rec<T> extends AsyCallBack<T> {
        /**
         * Every callback appends one entry, so the list records both which callbacks ran and their
         * order. The success and failure entries carry the toast text, so tests can compare them
         * with the server's message.
         */
        final List<String> log = new ArrayList<>();
        /**
         * Only onSuccess sets this, so it stays null after a failure and is read only after an
         * "ok" entry.
         */
        T result;

        @Override
        public void onSuccess(String toast, int type, T t) {
            log.add("ok " + toast);
            result = t;
        }

        @Override
        public void onFail(String toast, int type) {
            log.add("fail " + toast);
        }

        @Override
        public void onEnd(String toast, int type) {
            log.add("end");
        }
    }

    /** executes a request made with rec as its callback; returns the callbacks that ran */
    private static <T> List<String> run(AsyPost<T> post, Rec<T> rec) throws Exception {
        // Runs with the application context and false. The dialog test instead passes an activity
        // and true, and then finds an MProgressDialog showing.
        post.execute(RuntimeEnvironment.getApplication(), false);
        // The request completes asynchronously, so the log is polled until onEnd has added "end",
        // which every test case here reaches on success and failure alike. Returning earlier would
        // hand back a partial log.
        waitFor(() -> rec.log.contains("end"));
        return rec.log;
    }

    /** a server that keeps the last request's path and form, and answers {code:200, message:"好"} without data */
    private static HttpServer fake(Map<String, String> form, String[] path) throws Exception {
        // The body has code 200 and a message but no data field; the second test shows that such a
        // reply ends in onFail carrying that message.
        return answering(form, path, "{\"code\":200,\"message\":\"好\"}");
    }

    @Test
    public void publicFieldsAreTheFormKeysIntsAsTextNullsSkipped() throws Exception {
        // A TreeMap prints its keys in sorted order, so the expected strings don't depend on the
        // order in which the request wrote its fields.
        Map<String, String> form = new TreeMap<>();
        String[] path = new String[1];
        HttpServer http = fake(form, path);
        try {
            Rec<List<TeacherBaseBean>> list = new Rec<>();
            // The three null arguments leave no key at all, so only five of the eight values reach
            // the form.
            run(new PostTeacherList("0", null, null, null, "0", "0", "-1", "1", list), list);
            assertEquals("/index.php/interfaces/teacher/teacher_list", path[0]);
            assertEquals("{latitude=0, longitude=0, page=1, type=0, user_id=-1}", form.toString());

            Rec<Object> collect = new Rec<>();
            // Int arguments arrive as decimal text, e.g. 7 becomes user_id=7. Only this request's
            // four keys are present, so the form kept by the fake holds just the last request.
            run(new PostHomeCollectArticle(7, 3, 0, 0, collect), collect);
            assertEquals("{article_id=3, course_id=0, teacher_id=0, user_id=7}", form.toString());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void code200ReachesOnSuccessWithTheBeanOthersOnFailWithTheServerMessage() throws Exception {
        // The right and wrong password logins below are both checked against the account
        // registered here.
        String phone = register("1", "123456");
        Rec<User> ok = new Rec<>();
        assertEquals(Arrays.asList("ok 登录成功", "end"), run(new PostAuthLogin(phone, "123456", ok), ok));
        // The bean parsed from the reply arrives through onSuccess and is kept in result; its
        // user_id must parse to a positive number, and later requests reuse it.
        assertEquals(1, ok.result.getType());
        assertTrue(Integer.parseInt(ok.result.getUser_id()) > 0);

        Rec<User> wrong = new Rec<>();
        assertEquals(Arrays.asList("fail 账号或密码错误", "end"), run(new PostAuthLogin(phone, "654321", wrong), wrong));
        Rec<Object> code = new Rec<>();
        // A phone that was never registered gets a failure with the server's message, and no bean.
        assertEquals(Arrays.asList("fail 用户不存在", "end"), run(new PostSendCode(newPhone(), "2", code), code));
        // The same send_code call for the registered phone, made directly, must carry no sms_code
        // field in its reply.
        assertFalse(post("register/send_code", "login", phone, "type", "2").has("sms_code"));

        Rec<SubscribeInfo> ins = new Rec<>();
        // Reuses the id from the successful login; the returned bean's phone must match the
        // registered one.
        assertEquals(Arrays.asList("ok 成功", "end"), run(new PostSubscribeIns(ok.result.getUser_id(), ins), ins));
        assertEquals(phone, ins.result.phone);

        HttpServer http = fake(new TreeMap<>(), new String[1]);
        try {
            Rec<List<TeacherBaseBean>> list = new Rec<>();
            // Even with code 200, a reply without data ends in onFail carrying the reply's
            // message.
            assertEquals(Arrays.asList("fail 好", "end"), run(new PostTeacherList("0", "", "", "", "0", "0", "-1", "1", list), list));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void serverDownEndsInOnFailAndOnEndAndDismissesTheDialog() throws Exception {
        int port;
        // Port 0 lets the system pick a free port, and closing the socket at once leaves nothing
        // listening there, so each request to this address fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Keeps the usual path and changes only the host and port, so just the connection fails.
        System.setProperty("tgxm.server", "http://127.0.0.1:" + port + "/index.php/interfaces/");

        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_name)).setText(newPhone());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // A failed login request must show this toast, start no next activity and leave the login
        // screen open.
        waitForToast("账号或密码错误");
        assertNull(next(login));
        assertFalse(login.isFinishing());

        Rec<SubscribeInfo> rec = new Rec<>();
        // Unlike run, this passes an activity and true, and the latest dialog right after execute
        // must be the progress dialog, already showing.
        new PostSubscribeIns("1", rec).execute(login, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MProgressDialog && dialog.isShowing());
        waitFor(() -> rec.log.contains("end"));
        assertEquals(Arrays.asList("fail 网络异常", "end"), rec.log);
        // The dialog is closed by the time onEnd has run, so a failed request does not leave it on
        // screen.
        assertFalse(dialog.isShowing());
    }
}
