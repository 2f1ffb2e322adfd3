package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;


import com.android.appoint.AppTest;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** An article shows, is liked, opens a recommendation and is shared without a WeChat app. */
public class ArticleDetailActivityTest extends AppTest {

    @Test
    public void articleShowsLikesOpensRecommendationAndShares() throws Exception {
        login(NORMAL_MOBILE);
        ArticleDetailActivity activity = open(4);
        final TextView title = activity.findViewById(R.id.title);
        await(() -> title.getText().length() > 0);
        assertEquals("HPV疫苗常见问题", title.getText().toString());
        WebView web = activity.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("九价与四价有何不同"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
        assertLiked(activity, false);

        // The like goes to the server: the icon turns, the article opened again is liked, and a
        // second tap there takes the like back.
        activity.findViewById(R.id.like).performClick();
        await(() -> "点赞成功".equals(toast()));
        assertLiked(activity, true);
        final ArticleDetailActivity again = open(4);
        await(() -> ((TextView) again.findViewById(R.id.title)).getText().length() > 0);
        assertLiked(again, true);
        again.findViewById(R.id.like).performClick();
        await(() -> "已取消点赞".equals(toast()));
        assertLiked(again, false);

        // The one recommendation of the same category opens its own article.
        RecyclerView recommend = activity.findViewById(R.id.recommend_recyclerview);
        assertEquals(1, recommend.getAdapter().getItemCount());
        recommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("artid", 0));

        // Sharing waits for the cover image, then the WeChat SDK finds no WeChat app.
        activity.findViewById(R.id.share).performClick();
        await(() -> "您还未安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    private ArticleDetailActivity open(int artId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("artid", artId).putExtra("article_image", server.baseUrl() + "/files/article" + artId + ".png");
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    private static void assertLiked(ArticleDetailActivity activity, boolean liked) {
        // The icon is its background alone: no image covers the state.
        assertNull(((ImageView) activity.findViewById(R.id.like_icon)).getDrawable());
        assertEquals(liked ? R.mipmap.article_icon_like_sel : R.mipmap.article_icon_like,
                shadowOf(activity.findViewById(R.id.like_icon).getBackground()).getCreatedFromResId());
    }
}
