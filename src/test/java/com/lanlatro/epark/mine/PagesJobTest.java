/*
 * The tests reach pages as a user does: through a mine-tab item found by MineScreens.tapMineItem,
 * or by building a screen such as the register screen directly. They then check what the started
 * web screen shows. assertWebPage builds a WebViewActivity from each captured intent and compares
 * two things: the URL its WebView last loaded, which must be the server store's baseUrl plus a
 * path, and the title text in its head. The sharing test first waits for the main screen's
 * presenter to hold an app id, then opens a share page and taps the friend share target.
 */
package com.lanlatro.epark.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.login.ui.activity.RegisterActivity;
import com.lanlatro.epark.mine.ui.activity.AboutUsActivity;
import com.lanlatro.epark.mine.ui.activity.ShareWebActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About us, the operation guide and agreements in the web page screen, and sharing a page to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PagesJobTest {

    /**
     * Starts the park server once for the class, before any screen is opened; expected page
     * addresses are later built from its store's baseUrl.
     */
    @BeforeClass
    public static void server() {
        TestServers.park();
    }

    @Test
    public void aboutUsRowsOpenTheirPagesAndDialTheServicePhone() {
        // The About screen is built from the intent the mine item actually started, so it runs
        // with whatever extras the main screen put there.
        Intent intent = MineScreens.tapMineItem("ITEM_MINE_ABOUT_US");
        Activity about = MineScreens.open(AboutUsActivity.class, intent);
        RecyclerView list = about.findViewById(R.id.about_recycler);
        // Rows 1, 2 and 4 each start a web screen; nextScreen waits for that start and
        // assertWebPage checks it, so the row order here must match the list's order.
        InvoiceJobTest.tap(list, 1);
        assertWebPage(MineScreens.nextScreen(about), "使用指南", "/page/userguidetitle.html");
        InvoiceJobTest.tap(list, 2);
        assertWebPage(MineScreens.nextScreen(about), "关于我们", "/page/aboutcompany.html");
        InvoiceJobTest.tap(list, 4);
        assertWebPage(MineScreens.nextScreen(about), "官方网站", "/page/website.html");
        InvoiceJobTest.tap(list, 3);
        // texts joins each visible TextView followed by "|", so this substring means the number
        // view comes directly before its label view.
        String shown = MineScreens.texts(list);
        assertTrue(shown, shown.contains("0793-0000000|客服电话"));
        // Read directly rather than through nextScreen: a dial intent carries an action and tel:
        // data but no component, and nextScreen only accepts an intent with a component, so it
        // would time out.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0793-0000000", dial.getData().toString());
    }

    @Test
    public void theOperationGuideAndTheUserAgreementOpenTheirPagesInTheWebScreen() {
        // The operation guide item starts the web screen itself, so its class is checked before
        // assertWebPage builds it.
        Intent guide = MineScreens.tapMineItem("ITEM_MINE_OPERATION_GUID");
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertWebPage(guide, "操作指引", "/page/operationguide.html");

        Activity register = MineScreens.open(RegisterActivity.class, new Intent());
        MineScreens.click(register.findViewById(R.id.tx_register_url));
        Intent agreement = MineScreens.nextScreen(register);
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertWebPage(agreement, "用户协议", "/page/userprotocol.html");
    }

    @Test
    public void sharingAPageToWeChatOnAPhoneWithoutWeChatSaysSo() {
        // The WeChat app id comes with the base info that the main screen loads.
        Activity main = MineScreens.open(MainActivity.class, new Intent());
        // getWeixinAppId is static and stays null until the main screen's base info has loaded;
        // await idles the main looper until it is set, failing after five seconds.
        MineScreens.await("base info", () -> HomePresenter.getWeixinAppId() != null);
        String url = TestServers.park().store.baseUrl + "/page/article_0.html";
        ShareWebActivity.start(main, "停车资讯", url, null, "中山路新增智慧泊位", "新增8个智慧泊位");
        // ShareWebActivity.start was given the main screen as its starter, so main's shadow holds
        // the intent that builds the share page.
        Activity page = MineScreens.open(ShareWebActivity.class, shadowOf(main).getNextStartedActivity());
        // assertWebPage requires plain pages to hide this button, while a share page must show it.
        assertTrue(page.findViewById(R.id.head_right_share_black).isShown());
        MineScreens.click(page.findViewById(R.id.head_right_share_black));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // The test environment has no such client installed, so the tap only raises the toast
        // checked below and starts nothing.
        MineScreens.click(share.findViewById(R.id.share_wechat_friend));
        assertEquals("未检测到微信客户端，请安装后重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The close button may be shown only when the intent asks for it, so both buttons hidden is
     * the expected state for every page checked here.
     */
    private static void assertWebPage(Intent intent, String title, String path) {
        WebViewActivity page = MineScreens.open(WebViewActivity.class, intent);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(TestServers.park().store.baseUrl + path, shadowOf(web).getLastLoadedUrl());
        assertEquals(title, ((android.widget.TextView) page.findViewById(R.id.head_title)).getText().toString());
        // A plain page has no share and, unless asked for, no close in its head.
        assertFalse(page.findViewById(R.id.head_right_share_black).isShown() || page.findViewById(R.id.close_btn).isShown());
    }
}
