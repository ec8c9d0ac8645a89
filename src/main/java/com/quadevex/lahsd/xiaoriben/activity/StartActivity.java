/*
 * Entry screen that gates the app behind a privacy dialog. When PrivacyDialog.showPrivacy returns
 * false, LauncherActivity opens at once. When it returns true, the dialog's buttons decide:
 * accepting opens the launcher, and declining only closes this screen. loadData, on a background
 * thread, scrapes a wallpaper page with Jsoup and saves each image link as a DataModel record.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import android.content.Intent;
import android.util.Log;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.base.BaseActivity;
import com.quadevex.lahsd.xiaoriben.entity.DataModel;
import com.quadevex.lahsd.xiaoriben.view.PrivacyDialog;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 说明：打开应用的入口
 */
public class StartActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        // Every path that opens the launcher also finishes this screen, so pressing back from the
        // launcher does not return here.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {

                    @Override
                    public void onPositiveClick() {
                        startActivity(new Intent(StartActivity.this, LauncherActivity.class));
                        finish();
                    }

                    @Override
                    public void onNegtiveClick() {
                        finish();
                    }
                })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

    // Scrapes wallpaper image links into the local database; currently not called.
    private void loadData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs on its own thread because Jsoup's connect().get() does blocking network
                    // I/O, which Android does not allow on the main thread.
                    Document doc = Jsoup.connect("https://www.bizhizj.com/junshi/").get();
                    Elements elements = doc.getElementsByClass("waterfall");
                    // Only the first element with class waterfall is read. get(0) expects at least
                    // one such element, and with none it throws an unchecked exception that the
                    // IOException catch does not cover.
                    Element script = elements.get(0);
                    Elements list = script.getElementsByTag("a");
                    for (Element element : list) {
                        // For each anchor, the img src inside its first item1 element becomes the
                        // image link, and every record gets the same fixed category.
                        String icon = element.getElementsByTag("a").get(0).getElementsByClass("item1").get(0).getElementsByTag("img").attr("src");
                        Log.d("TAG", "src: " + icon);
                        DataModel dataModel = new DataModel();
                        dataModel.setImg(icon);
                        dataModel.setClassify("战争");
                        dataModel.save();
                    }

                } catch (IOException e) {
                    // Only I/O failures are caught. Records already saved earlier in the loop stay
                    // saved when a later fetch or parse step fails.
                    e.printStackTrace();
                }

            }
        }).start();

    }
}
