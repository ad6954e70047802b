package com.lanlatro.epark.parking.ui.activity;

import static com.lanlatro.epark.trinity.home.ParkLotJobTest.await;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.pub.shangrao.R;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import parkserver.ContentMethods;

/** The parking-news job: the news page lists the server's articles with their titles and texts. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void newsPageListsTheServersArticles() throws Exception {
        List<ContentMethods.Article> articles = TestServers.park().store.area(ContentMethods.Content.class).articles;
        RefreshNewsActivity news = Robolectric.buildActivity(RefreshNewsActivity.class).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) news.findViewById(R.id.news_refresh_ptr_listview)).getRefreshableView();
        await(() -> rows.getAdapter().getItemCount() == articles.size() && rows.getChildCount() > 0);
        assertEquals(articles.get(0).title, ((TextView) rows.getChildAt(0).findViewById(R.id.consu_title)).getText().toString());
        assertEquals(articles.get(0).body, ((TextView) rows.getChildAt(0).findViewById(R.id.consu_context)).getText().toString());
    }
}
