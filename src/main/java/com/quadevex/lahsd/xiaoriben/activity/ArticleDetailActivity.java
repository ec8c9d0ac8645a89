/*
 * Shows one article. It receives a DataModel through the "model" extra, sets the title and header
 * image, and renders the model's content string in a WebView once that content has been cleaned on
 * a background thread. Other screens call showDetail to open it. init then reads the extra, starts
 * getArticle, and requests the dialog and banner ads from the AdActivity base. getArticle hands
 * the cleaned HTML back to the UI thread through topBar.post.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdActivity;
import com.quadevex.lahsd.xiaoriben.entity.DataModel;
import com.quadevex.lahsd.xiaoriben.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleDetailActivity extends AdActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;
    @BindView(R.id.img)
    ImageView img;

    @Override
    protected int getContentViewId() {
        return R.layout.web_ui;
    }

    /**
     * Puts the model in the intent under the "model" key, and init reads it back with
     * getSerializableExtra, so both sides must use the same key.
     */
    public static void showDetail(Context context, DataModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        topBar.addLeftImageButton(R.mipmap.icon_back, R.id.top_bar_right_image)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.title);
        getArticle(model.content);
        Glide.with(mActivity).load(model.img).placeholder(R.mipmap.ic_launcher).into(img);
        loadDialogAd();
        showBannerAd(bannerView);
    }

    private void getArticle(String url) {
        showLoading("加载中...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Jsoup.parse(String) treats its argument as HTML markup rather than fetching it,
                // so the model's content must already hold the article HTML.
                Document doc = Jsoup.parse(url);
                doc.getElementsByClass("single-content");
                Elements img = doc.getElementsByTag("img");
                for (Element element : img) {
                    // Inline styles are removed and images are forced to full width with auto
                    // height, so wide pictures scale to the WebView instead of overflowing it.
                    element.removeAttr("style");
                    element.attr("width", "100%").attr("height", "auto");
                }
                Elements ahref = doc.getElementsByTag("a");
                for (Element element : ahref) {
                    // Removing href keeps the link text visible but stops it from navigating
                    // anywhere.
                    element.removeAttr("href");
                }
                Elements read = doc.getElementsByClass("reply-read");
                if (null != read) {
                    read.remove();
                }
                String finalResult = doc.html();
                // The WebView and the loading dialog must be touched on the main thread, so the
                // result is posted through a view instead of being used on the worker thread.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        webView.loadDataWithBaseURL(null, finalResult, "text/html", "utf-8", null);
                    }
                });
            }
        }.start();
    }
}
