/*
 * Shows one article. initLayout reads the article id and image from the Intent, configures the
 * WebView and sets up the recommended-article list. requestData then asks ArticleModel for the
 * detail. The ArticleModel callbacks are posted to the UI thread, where they render the HTML body,
 * title, date, recommended list and like icon. The isLoading flag is shared between the detail
 * request and the like button: it blocks like clicks until the detail result arrives. A like click
 * posts a toggle, and only a non-null result flips currentLike. A share click loads the image with
 * Glide and hands a bitmap to WxShareUtils.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.adapter.RecommendArticleAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.article.ArticleDetailRsp;
import com.android.appoint.model.ArticleModel;
import com.android.common.recycleview.BaseQuickAdapter;
import com.pelmeto.yuyuedao.wxapi.WxShareUtils;
import com.pelmeto.yuyuedao.wxapi.callback.WxShareCallBack;
import com.android.common.utils.ImageDecodeUtil;
import com.android.common.view.WebProgressBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelmeto.yuyuedao.R;

public class ArticleDetailActivity extends BaseActivity implements ArticleModel.ArticleDetailListener, ArticleModel.ArticleLikeListener,WxShareCallBack {

    /**
     * Log tag, used when an SSL error is reported.
     */
    private static final String TAG = ArticleDetailActivity.class.getSimpleName();

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.indicator)
    WebProgressBar mCoolIndicator;
    @BindView(R.id.title)
    TextView mActTitle;
    @BindView(R.id.date)
    TextView mActDate;
    @BindView(R.id.recommend_article_layout)
    LinearLayout mRecomendArticleLayout;
    @BindView(R.id.recommend_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.like_icon)
    ImageView mLikeIcon;


    /**
     * Is 0 when the Intent has no "artid" extra, and requestData then sends no request.
     */
    private int ArtId;
    private RecommendArticleAdapter mAdapter;
    /**
     * Set from IsThumbUp when the detail arrives, then flipped after each successful like
     * response.
     */
    private int currentLike = 1;//当前的是否点赞的状态 1-未点赞,0-已点赞
    /**
     * Value sent with the like request, derived from currentLike: 0 asks to like, 1 asks to
     * cancel.
     */
    private int Type;
    /**
     * Image URL from the Intent, loaded by Glide as the share thumbnail; null if the extra is
     * missing.
     */
    private String mShowImage;
    /**
     * True only between a detail request and its result, so like clicks wait for the real like
     * state.
     */
    private boolean isLoading;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initLayout() {
        ArtId = getIntent().getIntExtra("artid", 0);
        mShowImage = getIntent().getStringExtra("article_image");
        mTitle.setText("文章详情");
        mWebView.setDrawingCacheEnabled(true);
        mWebView.requestFocus();
        mWebView.setFocusable(true);
        // The indicator's progress runs on a 0 to 100 scale.
        mCoolIndicator.setMax(100);
        WebSettings settings = mWebView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        //设置初始化字体大小
        settings.setTextZoom(300);
        //webView "Webapps" 存数据
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图

        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);

        // On API 21 and up, an HTTPS page will not load HTTP subresources; older versions do not
        // have this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // This client drives the progress indicator and answers SSL errors.
        mWebView.setWebViewClient(mWebViewClient);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.setNestedScrollingEnabled(false);
        }
        initRecyclerView();

    }

    @Override
    protected void requestData() {
        // With no article id nothing is fetched, isLoading stays false and the indicator is not
        // started.
        if (ArtId != 0) {
            isLoading = true;
            mCoolIndicator.start();
            ArticleModel.doGetArticleDetail(ArticleDetailActivity.this,ArtId);
        }
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecommendArticleAdapter(this.mRecyclerView.getContext(), R.layout.item_recommend_article);
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);
        // The list does not scroll by itself, so it moves with the enclosing layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("artid", mAdapter.getData().get(position).ArtId);
                intent.putExtra("article_image", mAdapter.getData().get(position).Icon);
                mContext.startActivity(intent);
            }
        });
    }

    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.i(TAG, "ssl Error:" + error.toString());
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mCoolIndicator.start();
            //设置webview属性   ( 支持缩放    / 浮窗缩放/ 缓存图片 /   图片自动调整屏幕大小)
            WebSettings settings = mWebView.getSettings();
            settings.setSupportZoom(true);          //支持缩放
            settings.setBuiltInZoomControls(true);  //显示缩放按钮
            settings.setBlockNetworkImage(false);
            settings.setUseWideViewPort(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setLoadWithOverviewMode(true);

            WebSettings.ZoomDensity mDefaultZoom = WebSettings.ZoomDensity.FAR;
            settings.setDefaultZoom(mDefaultZoom);

            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // unbind sets this field to null, so a late callback must check it first.
            if (mCoolIndicator!=null){
                mCoolIndicator.complete();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after the base class has run its own teardown.
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    public void clearCache() {
        // Wipes the web storage and the HTTP cache, then destroys the WebView, so it cannot load
        // anything afterwards.
        if (mWebView != null) {
            WebStorage.getInstance().deleteAllData();
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }

    @OnClick({R.id.left_back, R.id.share, R.id.like})
    public void onClick(View view) {
        switch (view.getId()) {//点击响应
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.like:
                // While the detail request is running, a like click only shows a wait message.
                if (!isLoading){
                    if (currentLike==0){//如果是已经点赞了，那就是取消点赞
                        Type=1;
                    }else{
                        Type=0;//否则就是点赞
                    }
                    // currentLike is not changed here; onArtivleLikeResult flips it once the
                    // server replies.
                    ArticleModel.doPostArticleLike(this,ArtId,Type);
                }else{
                    showToast("请稍后");
                }
                break;
            case R.id.share:
                // Mini-program page path carrying the article id; for example, ArtId 42 gives
                // "...articleDetail?artId=42".
                String converpath="pages/detailCenter/articleDetail/articleDetail?artId="+ArtId;
                // The image is loaded into a 200x160 target, and sharing starts only in
                // onResourceReady, so nothing is shared if the load never completes.
                Glide.with(this).load(mShowImage).into(new SimpleTarget<Drawable>(200,160) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        WxShareUtils wxUtil=new WxShareUtils(ArticleDetailActivity.this);
                        Bitmap bitmap= ImageDecodeUtil.drawableToBitmap(resource);
                        wxUtil.sendWXMiniProgramObject(ArticleDetailActivity.this,"http://api.sample-app.example/downloadApp",0,"YOUR_MINI_PROGRAM_ID",converpath,"示例应用","文章详情", bitmap);
                    }
                });
                break;

        }
    }

    @Override
    public void onArtivleDetailResult(ArticleDetailRsp response, String msg) {
        // The model may call back off the main thread, and views must be updated on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCoolIndicator!=null){
                    mCoolIndicator.complete();
                }
                // Cleared before the null checks, so the like button unblocks even when the
                // request fails.
                isLoading=false;
                if (response!=null&&response.Data!=null){
                    if (response.Data.ArticleDetails!=null&&mWebView!=null){
                        mActTitle.setText(response.Data.ArticleDetails.Title);//标题
                        mActDate.setText(response.Data.ArticleDetails.AddTime);//时间
                        // Both spellings of the break tag are removed before loading; all other
                        // markup is passed through unchanged.
                        String content = response.Data.ArticleDetails.Content.replace("<br />","");
                        content=content.replace("<br/>","");
                        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    }
                    // The recommended section is shown only for a non-empty list; otherwise it is
                    // hidden.
                    if (response.Data.RecommendArticleList!=null&&response.Data.RecommendArticleList.size()>0&&mRecyclerView!=null){
                        mRecomendArticleLayout.setVisibility(View.VISIBLE);
                        mAdapter.setNewData(response.Data.RecommendArticleList);
                    }else{
                        mRecomendArticleLayout.setVisibility(View.GONE);
                    }
                    // The server's like state sets both the icon and currentLike, so the next
                    // click sends the matching Type.
                    if (response.Data.IsThumbUp){
                        mLikeIcon.setBackgroundResource(R.mipmap.article_icon_like_sel);
                        currentLike=0;
                    }else{
                        mLikeIcon.setBackgroundResource(R.mipmap.article_icon_like);
                        currentLike=1;
                    }
                }
            }
        });
    }

    @Override
    public void onArtivleLikeResult(SimpleRsp response, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the model's message is shown and the like state stays as it was.
                if (response==null){
                    showToast(msg);
                }else{
                    // The response payload is read as a String and shown as the result message.
                    showToast((String) response.Data);
                    // If the views were unbound before the reply arrived, only the toast is shown.
                    if (mLikeIcon==null){
                        return;
                    }
                    // Flips the state: a liked article (0) becomes unliked (1) with the plain
                    // icon, and the other way round.
                    if (currentLike==0){//操作再取反
                        mLikeIcon.setBackgroundResource(R.mipmap.article_icon_like);
                        currentLike=1;
                    }else{
                        mLikeIcon.setBackgroundResource(R.mipmap.article_icon_like_sel);
                        currentLike=0;
                    }
                }
            }
        });
    }

    /**
     * The share outcome callbacks are empty, so success, error, cancel and refusal all have no
     * effect.
     */
    @Override
    public void onWxShareSuccess() {

    }

    @Override
    public void onWxShareError(int errCode) {

    }

    @Override
    public void onWxShareCancel() {

    }

    @Override
    public void onWxShareRufuse() {

    }
}
