/*
 * Starts MainActivity against the park server and clicks the home's news "more" entry. The
 * captured RefreshNewsActivity intent is built into that activity. Its first row must match the
 * server's first article. Clicking that row must start ShareWebActivity with the article's page
 * URL. Waiting uses ParkLotJobTest's await.
 */
package com.lanlatro.epark.parking.ui.activity;

import static com.lanlatro.epark.trinity.home.ParkLotJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.ui.activity.ShareWebActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import parkserver.ContentMethods;

/**
 * The parking-news job: the home's 停车资讯 "more" opens the news page, which lists the server's
 * articles with their titles and texts; a row opens its article's page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void newsPageListsTheServersArticlesAndARowOpensItsPage() throws Exception {
        // The articles are read from the server's content area so the rows can be compared with
        // what the server serves.
        List<ContentMethods.Article> articles = TestServers.park().store.area(ContentMethods.Content.class).articles;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The "more" view exists only once the home has loaded, so the wait needs it both present
        // and shown.
        await(() -> main.findViewById(R.id.item_home_information_more) != null
                && main.findViewById(R.id.item_home_information_more).isShown());
        main.findViewById(R.id.item_home_information_more).performClick();
        // A one-element array lets the lambda keep the intent it found, since lambdas capture only
        // effectively final locals. getNextStartedActivity removes the intent it returns, so it
        // must be kept.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && next[0].getComponent() != null);
        assertEquals(RefreshNewsActivity.class.getName(), next[0].getComponent().getClassName());

        RefreshNewsActivity news = Robolectric.buildActivity(RefreshNewsActivity.class, next[0]).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) news.findViewById(R.id.news_refresh_ptr_listview)).getRefreshableView();
        // Waiting for at least one laid-out child as well as the full item count makes
        // getChildAt(0) non-null below.
        await(() -> rows.getAdapter().getItemCount() == articles.size() && rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertEquals(articles.get(0).title, ((TextView) row.findViewById(R.id.consu_title)).getText().toString());
        assertEquals(articles.get(0).body, ((TextView) row.findViewById(R.id.consu_context)).getText().toString());

        row.performClick();
        Intent page = shadowOf(news).getNextStartedActivity();
        assertEquals(ShareWebActivity.class.getName(), page.getComponent().getClassName());
        // The first article's page is expected at the server's baseUrl plus /page/article_0.html.
        assertEquals(TestServers.park().store.baseUrl + "/page/article_0.html", page.getStringExtra("url"));
    }
}
