/*
 * Drives the wallet screens under Robolectric, each reached as a user would reach it: a
 * MainActivity is built, the button with the given label in its entries list is clicked, and the
 * intent that click starts is used to build the target screen. Every test first calls
 * Jobs.server(), and most then store a token that picks the member whose data loads; the asserts
 * tie tk-main to account 1002 and tk-new to 1001 in ApiWallet.accounts. Jobs.waitFor awaits
 * asynchronous results by polling a view, toast or popup condition. The checks then read views,
 * popup contents, toasts, started intents, preferences, logs or the server's account map. Started
 * intents come from the shadow's queue, so each can be read only once.
 */
package com.talvonex.hry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvonex.hry.Jobs;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ShopTestRunner;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.agent.ApplicationAgentActivity;
import com.talvonex.hry.ui.blockcoin.v2.NewVipLiftLevelActivity;
import com.talvonex.hry.ui.dx.MergeExtractActivity;
import com.talvonex.hry.ui.setting.BindAlipayActivity;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import stub.server.ApiWallet;
import stub.server.ShopServer;

/** Wallet, income records, WeChat sign-in and link, and the layout-only screens, from MainActivity's buttons. */
@RunWith(ShopTestRunner.class)
public class WalletJobsTest {

    /**
     * Both the SPUtils preference calls and the popup lookup in popup() go through this
     * Robolectric application.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The token goes under the "token" preference. It may be set after a screen is open: in
     * linkSendsTheWeChatAccount the second click succeeds only because the token was stored
     * between the two clicks.
     */
    private static void signIn(String token) {
        SPUtils.setPrefString(app(), "token", token);
    }

    /** Clicks MainActivity's button with this label and starts the screen it opens. */
    private static <T extends Activity> T open(String label, Class<T> screen) {
        return opening(label, screen).setup().get();
    }

    /** Clicks MainActivity's button with this label; the screen it opens, not yet started. */
    private static <T extends Activity> ActivityController<T> opening(String label, Class<T> screen) {
        // A new MainActivity is built and fully set up on every call, so each screen is opened
        // from a fresh main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout entries = main.findViewById(R.id.ll_entries_main);
        // Each child is cast to Button, and every child whose text equals the label is clicked,
        // not just the first.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (label.equals(((Button) entries.getChildAt(i)).getText().toString())) {
                entries.getChildAt(i).performClick();
            }
        }
        // Taking the recorded intent removes it from the main screen's queue. Passing it whole to
        // buildActivity keeps its extras for the new screen.
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first view of the screen's layout, shown, as text. */
    private static String firstText(Activity a) {
        // Child 0 of the content frame is the root of the layout the screen set. Child 0 of that
        // root must be a TextView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.isShown());
        return ((TextView) layout.getChildAt(0)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        // This counts the adapter's items, not the row views laid out on screen.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** The view with this id in the popup shown last, while it is showing. */
    private static View popup(int id) {
        PopupWindow pw = shadowOf(app()).getLatestPopupWindow();
        // The result is null both when no popup was ever shown and when the last one was
        // dismissed, so waiting for it to be non-null waits for the popup to appear.
        return pw != null && pw.isShowing() ? pw.getContentView().findViewById(id) : null;
    }

    /** The class of the screen this one started last. */
    private static String started(Activity a) {
        // Each call takes the next intent off the queue, so two calls in a row report two
        // different starts.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Clicks a view and waits for the screen it starts. */
    private static Intent clickAndWait(Activity a, View v) throws Exception {
        v.performClick();
        // A one-slot array lets the lambda hand back the intent it saw, because a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // The intent is kept from the same poll that found it, because asking the queue again
        // would return the next intent or null.
        Jobs.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Withdraws through the pay-method popup, once it shows, with the method's icon; returns the screen opened. */
    private static Intent withdraw(Activity a, int method) throws Exception {
        // The method icon is clicked only once the popup's confirm button exists, and the confirm
        // button is looked up again afterwards.
        Jobs.waitFor(() -> popup(R.id.bt_pay_extract) != null);
        popup(method).performClick();
        return clickAndWait(a, popup(R.id.bt_pay_extract));
    }

    @Test
    public void extractShowsSummaryFiltersAndLinks() throws Exception {
        Jobs.server();
        signIn("tk-main");
        ExtractActivity a = open("领现金", ExtractActivity.class);
        // All three records load before any filter is applied.
        Jobs.waitFor(() -> rows(a, R.id.rv_extract) == 3);
        assertEquals("￥356.50", text(a, R.id.tv_zonge));
        assertEquals("120/100", text(a, R.id.tv_lxmoney2));
        assertEquals("2600/10000", text(a, R.id.tv_lbmoney2));
        assertEquals("普通会员：47.00", text(a, R.id.btn_pthy));
        assertEquals("VIP会员：120.00", text(a, R.id.btn_viphy));
        // 2600 matches the "2600/10000" shown beside this bar.
        Jobs.waitFor(() -> ((ProgressBar) a.findViewById(R.id.pb_tg_extract)).getProgress() == 2600);
        // The two member-type buttons narrow the list to 2 rows and then 1, and the show-all
        // button brings back all 3.
        a.findViewById(R.id.btn_pthy).performClick();
        Jobs.waitFor(() -> rows(a, R.id.rv_extract) == 2);
        a.findViewById(R.id.btn_viphy).performClick();
        Jobs.waitFor(() -> rows(a, R.id.rv_extract) == 1);
        a.findViewById(R.id.btn_ckqb).performClick();
        Jobs.waitFor(() -> rows(a, R.id.rv_extract) == 3);

        a.findViewById(R.id.tv_laxin_extract).performClick();
        assertEquals(PosterUpgradeActivity.class.getName(), started(a));
        a.findViewById(R.id.tv_tuiguang_extract).performClick();
        assertEquals(ApplicationAgentActivity.class.getName(), started(a));
        // The same click now opens a different screen, so the flag is read when the link is
        // clicked, not when the screen is created.
        SPUtils.setPrefString(a, "is_jump_2_upgrade_member", "1");
        a.findViewById(R.id.tv_tuiguang_extract).performClick();
        assertEquals(NewVipLiftLevelActivity.class.getName(), started(a));
    }

    @Test
    public void cashWithCentsFillsTheProgressBars() throws Exception {
        Jobs.server();
        // 1003's cash and red-packet amounts have cents.
        signIn("tk-agent-review");
        ExtractActivity a = open("领现金", ExtractActivity.class);
        // Account 1003's cash text is "36.80/100" while its bar shows 36, so the cents are dropped
        // from the progress value, not rounded.
        Jobs.waitFor(() -> ((ProgressBar) a.findViewById(R.id.pb_tg_extract)).getProgress() == 520);
        assertEquals(36, ((ProgressBar) a.findViewById(R.id.pb_lx_extract)).getProgress());
        assertEquals("36.80/100", text(a, R.id.tv_lxmoney2));
    }

    @Test
    public void verifiedMemberWithdrawsByAlipayOrWeChat() throws Exception {
        Jobs.server();
        signIn("tk-main");
        SPUtils.setPrefString(app(), "user_phone", "13800000002");
        ExtractActivity a = open("领现金", ExtractActivity.class);
        // Withdrawal is tried only after the button shows this label.
        Jobs.waitFor(() -> "立即提现".equals(text(a, R.id.btn_tixian_extract)));

        a.findViewById(R.id.btn_tixian_extract).performClick();
        // No "alipay_account" preference is set yet, so choosing Alipay leads to the binding
        // screen.
        Intent bind = withdraw(a, R.id.iv_zfb_extract);
        assertEquals(BindAlipayActivity.class.getName(), bind.getComponent().getClassName());
        BindAlipayActivity shown = Robolectric.buildActivity(BindAlipayActivity.class, bind).setup().get();
        assertEquals("绑定支付宝", text(shown, R.id.tv_title));
        // The binding screen lists the extras it received: the phone comes from the "user_phone"
        // preference set above.
        assertEquals("phone: 13800000002\ntitle: 绑定支付宝", text(shown, R.id.tv_extras_plain));

        SPUtils.setPrefString(app(), "alipay_account", "alipay@example.com");
        a.findViewById(R.id.btn_tixian_extract).performClick();
        // With an Alipay account stored, the Alipay choice starts a screen with extra wx "2",
        // while the WeChat choice below gives "1".
        assertEquals("2", withdraw(a, R.id.iv_zfb_extract).getStringExtra("wx"));
        a.findViewById(R.id.btn_tixian_extract).performClick();
        Intent merge = withdraw(a, R.id.iv_wx_extract);
        assertEquals(MergeExtractActivity.class.getName(), merge.getComponent().getClassName());
        assertEquals("1", merge.getStringExtra("wx"));
    }

    @Test
    public void unverifiedMemberPassesRealNameCheckThenMustLinkWeChat() throws Exception {
        Jobs.server();
        signIn("tk-new");
        ExtractActivity a = open("领现金", ExtractActivity.class);
        Jobs.waitFor(() -> "立即提现".equals(text(a, R.id.btn_tixian_extract)));
        a.findViewById(R.id.btn_tixian_extract).performClick();
        Jobs.waitFor(() -> popup(R.id.btn_ok_personal) != null);
        EditText name = (EditText) popup(R.id.et_name_personal);
        EditText number = (EditText) popup(R.id.et_sfzh_personal);
        View ok = popup(R.id.btn_ok_personal);

        // The name is still empty and the number is well formed, so only the name check can reject
        // this try.
        number.setText("110105199001011234");
        ok.performClick();
        Jobs.waitFor(() -> "请输入真实姓名".equals(ShadowToast.getTextOfLatestToast()));
        name.setText("李四");
        // Here the name is filled and only the 5-digit number is malformed.
        number.setText("12345");
        ok.performClick();
        Jobs.waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals, account 1001's realname is still empty.
        assertEquals("", ApiWallet.accounts.get("1001").get("realname"));

        number.setText("110105199001011234");
        ok.performClick();
        Jobs.waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        // The accepted check writes both the name and the number into account 1001.
        assertEquals("李四", ApiWallet.accounts.get("1001").get("realname"));
        assertEquals("110105199001011234", ApiWallet.accounts.get("1001").get("idnumber"));
        // The pay-method popup shows after the check succeeds. Account 1001 has no WeChat link, so
        // choosing WeChat gives a toast and opens the linking screen.
        Intent next = withdraw(a, R.id.iv_wx_extract);
        assertEquals("请关联微信", ShadowToast.getTextOfLatestToast());
        assertEquals(AccountAssociationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inOutFiltersByTimeAndType() throws Exception {
        Jobs.server();
        signIn("tk-main");
        MyInOutActivity a = open("收支明细", MyInOutActivity.class);
        // The default period loads 3 records, with income 70.00 and spending 100.00.
        Jobs.waitFor(() -> rows(a, R.id.rv_myinout) == 3);
        assertEquals("老会员", text(a, R.id.tv_name_myinout));
        assertEquals("VIP会员", text(a, R.id.tv_hy_myinout));
        assertEquals("成长指数1280", text(a, R.id.tv_czzs_myinout));
        assertEquals("￥ 5000.00", text(a, R.id.tv_xjye_myinout));
        assertEquals("300.00", text(a, R.id.tv_hbye_myinout));
        assertEquals("本月收支", text(a, R.id.tv_time_myinout));
        assertEquals("￥70.00", text(a, R.id.tv_in_myinout));
        assertEquals("￥100.00", text(a, R.id.tv_out_myinout));

        a.findViewById(R.id.rl_time_myinout).performClick();
        // The popup is read right after the click, so it must be showing by the time the click
        // returns.
        popup(R.id.pop_inout_jiu).performClick();
        Jobs.waitFor(() -> rows(a, R.id.rv_myinout) == 5);
        assertEquals("近90天收支", text(a, R.id.tv_time_myinout));
        a.findViewById(R.id.rl_type_myinout).performClick();
        popup(R.id.pop_inout_hb).performClick();
        // The time and type filters combine: the type is narrowed to 2 records within the 90-day
        // period chosen before.
        Jobs.waitFor(() -> rows(a, R.id.rv_myinout) == 2);
        assertEquals("￥20.00", text(a, R.id.tv_in_myinout));
        assertEquals("￥30.00", text(a, R.id.tv_out_myinout));
        a.findViewById(R.id.rl_time_myinout).performClick();
        // Changing the period keeps the type chosen earlier, leaving 1 record.
        popup(R.id.pop_inout_liu).performClick();
        Jobs.waitFor(() -> rows(a, R.id.rv_myinout) == 1);
        a.findViewById(R.id.rl_type_myinout).performClick();
        popup(R.id.pop_inout_xj).performClick();
        // The other type within the same period gives 3 records with income 130.00, and both
        // labels show the latest choices.
        Jobs.waitFor(() -> rows(a, R.id.rv_myinout) == 3);
        assertEquals("￥130.00", text(a, R.id.tv_in_myinout));
        assertEquals("60天", text(a, R.id.tv_time2_myinout));
        assertEquals("现金", text(a, R.id.tv_type_myinout));
    }

    @Test
    public void leavingWhileTheRecordsLoadDropsTheirAnswer() throws Exception {
        Jobs.server();
        signIn("tk-main");
        List<Throwable> errors = new ArrayList<>();
        // RxJava sends here any error it cannot deliver, such as an answer arriving after its
        // subscriber is disposed.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ActivityController<MyInOutActivity> screen = opening("收支明细", MyInOutActivity.class);
            // The server answers only after the user has left the screen.
            synchronized (ShopServer.class) {
                // Setup through destroy all run inside the block, so no other code that needs the
                // ShopServer.class lock can run between them.
                screen.setup().pause().stop().destroy();
            }
            // Work left pending is run only after the lock is released and the screen is gone.
            Jobs.settle();
            // Comparing against "[]" makes a failure print every error collected.
            assertEquals("[]", errors.toString());
        } finally {
            // The handler is reset in finally, so a failing assert cannot leave it installed for
            // later tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void linkSendsTheWeChatAccount() throws Exception {
        Jobs.server();
        WxAssociationActivity a = open("关联微信", WxAssociationActivity.class);
        // Signed out, the server refuses the link: the screen says so and stays.
        a.findViewById(R.id.btn_glwx_association).performClick();
        Jobs.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        signIn("tk-new");
        a.findViewById(R.id.btn_glwx_association).performClick();
        // A successful link closes the screen.
        Jobs.waitFor(a::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        // Account 1001 now holds the WeChat ids the link sent.
        assertEquals("uStubWeChat0001", ApiWallet.accounts.get("1001").get("unionid"));
        assertEquals("oStubWeChat0001", ApiWallet.accounts.get("1001").get("openid"));
    }

    @Test
    public void linkedWeChatAccountSignsIn() throws Exception {
        Jobs.server();
        // The logs are cleared so the checks for exactly one entry per tag do not count entries
        // from earlier tests.
        ShadowLog.clear();
        LoginWxActivity a = open("微信登录", LoginWxActivity.class);
        a.findViewById(R.id.btn_wxdl_login_wx).performClick();
        Jobs.waitFor(a::isFinishing);
        // No token was stored beforehand, so the WeChat sign-in alone yields the tk-main token and
        // account 1002's profile.
        assertEquals("tk-main", Token.getToken(a));
        assertEquals("老会员", SPUtils.getPrefString(a, "nickname", ""));
        assertEquals("1002", SPUtils.getPrefString(a, "user_id", ""));
        assertEquals("1", SPUtils.getPrefString(a, "tid", ""));
        // share_url is Urls.shake_url followed by the nickname, "&tid=" and the tid.
        assertEquals(Urls.shake_url + "老会员&tid=1", SPUtils.getPrefString(a, "share_url", ""));
        Jobs.waitFor(() -> ShadowLog.getLogsForTag("UPush").size() == 1 && ShadowLog.getLogsForTag("JPush").size() == 1);
        // The JPush check is only a prefix because that stub logs the tags after the alias.
        assertEquals("alias tk-main, type token", ShadowLog.getLogsForTag("UPush").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("JPush").get(0).msg.startsWith("alias tk-main"));
    }

    @Test
    public void unknownWeChatAccountGoesToPhoneLogin() throws Exception {
        Jobs.server();
        // The stand-in's WeChat account, linked to no member.
        ApiWallet.accounts.get("1002").put("openid", "");
        ApiWallet.accounts.get("1002").put("unionid", "");
        LoginWxActivity a = open("微信登录", LoginWxActivity.class);
        Intent next = clickAndWait(a, a.findViewById(R.id.btn_wxdl_login_wx));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // A failed match stores no token.
        assertEquals("", Token.getToken(a));

        // A second screen is opened because the first one is already finishing.
        LoginWxActivity b = open("微信登录", LoginWxActivity.class);
        b.findViewById(R.id.tv_phone_login_wx).performClick();
        assertEquals(LoginActivity.class.getName(), started(b));
        assertTrue(b.isFinishing());
    }

    @Test
    public void layoutOnlyScreensShow() throws Exception {
        Jobs.server();
        // These two screens are checked only for the first text of their shown layout.
        Activity tx = open("微信提现", WxTXActivity.class);
        Activity store = open("店铺管理", StoreManagementActivity.class);
        assertEquals("微信提现", firstText(tx));
        assertEquals("店铺管理", firstText(store));
    }
}
