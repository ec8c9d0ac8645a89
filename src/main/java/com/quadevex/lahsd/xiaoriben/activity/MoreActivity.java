/*
 * Lists content chosen by the integer "type" extra. Type 1 shows twenty articles from the local
 * database, type 2 shows DataModel.getData() as playable entries, and types 3 to 6 show wallpaper
 * grids filtered by a keyword. Each loader sets the title, layout manager, spacing decoration,
 * adapter and click action on the same RecyclerView. init also requests the dialog and banner ads
 * from AdActivity.
 */
package com.quadevex.lahsd.xiaoriben.activity;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;

import com.quadevex.lahsd.xiaoriben.R;
import com.quadevex.lahsd.xiaoriben.ad.AdActivity;
import com.quadevex.lahsd.xiaoriben.adapter.HomeAdapter;
import com.quadevex.lahsd.xiaoriben.adapter.Tab3Adapter;
import com.quadevex.lahsd.xiaoriben.decoration.GridSpaceItemDecoration;
import com.quadevex.lahsd.xiaoriben.entity.DataModel;
import com.quadevex.lahsd.xiaoriben.util.SQLdm;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends AdActivity {

    @BindView(R.id.top_bar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;
    private HomeAdapter mAdapter;
    private int mType;
    private Tab3Adapter mTab3Adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_more;
    }

    @Override
    protected void init() {
        // A missing extra falls back to 1, the article list.
        mType = getIntent().getIntExtra("type", 1);
        topbar.addLeftBackImageButton().setOnClickListener(view -> {
            finish();
        });
        loadData(mType);
        loadDialogAd();
        showBannerAd(bannerView);
    }

    private void loadData(int type) {
        // A type outside 1 to 6 matches no case, which leaves the list with no adapter or title.
        switch (type) {
            case 1:
                loadLike();
                break;
            case 2:
                loadHot();
                break;
            case 3:
                topbar.setTitle("唯美风景");
                loadWallPaper("唯美");
                break;
            case 4:
                topbar.setTitle("动漫壁纸");
                loadWallPaper("动漫");
                break;
            case 5:
                topbar.setTitle("城市光景");
                loadWallPaper("城市");
                break;
            case 6:
                topbar.setTitle("战争律动");
                loadWallPaper("战争");
                break;
        }
    }

    /**
     * Wallpapers that SQLdm returns for msg go into a three-column grid, with spacing arguments of
     * 8 dp and 7 dp.
     */
    private void loadWallPaper(String msg) {
        List<DataModel> dataModels = SQLdm.queryTab3List(msg);
        mTab3Adapter = new Tab3Adapter(dataModels);
        list.setLayoutManager(new GridLayoutManager(mActivity, 3));
        list.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mActivity, 8), QMUIDisplayHelper.dp2px(mActivity, 7)));
        list.setAdapter(mTab3Adapter);
        // From here on this local list shadows the RecyclerView field. It holds the img URLs in
        // adapter order, so the tapped position picks the same image in the preview.
        List<String> list = new ArrayList<>();
        for (DataModel dataModel : dataModels) {
            String bigImg = dataModel.img;
            list.add(bigImg);
        }
        // Tapping opens a full-screen gallery that starts at the tapped image and shows close and
        // download buttons.
        mTab3Adapter.setOnItemClickListener((adapter, view, position) -> {
            ImagePreview
                    .getInstance()
                    // 上下文
                    .setContext(mActivity)
                    .setIndex(position)
                    // 加载网络图片
                    .setImageList(list)
                    // 显示关闭和下载按钮
                    .setShowCloseButton(true)
                    .setShowDownButton(true)
                    // 开启预览
                    .start();
        });
    }

    private void loadHot() {
        topbar.setTitle("正在热播");


        mAdapter = new HomeAdapter(DataModel.getData());
        // Two columns with spacing arguments of 25 dp and 20 dp, the same as loadLike.
        list.setLayoutManager(new GridLayoutManager(mActivity, 2));
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 25), QMUIDisplayHelper.dp2px(mActivity, 20)));
        list.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            DataModel item = mAdapter.getItem(position);
            // The tapped item's title and content are passed to SimplePlayer.playVideo.
            SimplePlayer.playVideo(mActivity, item.title, item.content);
        });
    }

    private void loadLike() {
        topbar.setTitle("猜你喜欢");


        // subList(0, 20) needs at least twenty rows from queryZixunList; with fewer it throws
        // IndexOutOfBoundsException before anything is shown.
        List<DataModel> dataModels = SQLdm.queryZixunList().subList(0, 20);
        List<DataModel> temp = new ArrayList<>();
        mAdapter = new HomeAdapter(temp);
        list.setLayoutManager(new GridLayoutManager(mActivity, 2));
        list.addItemDecoration(new GridSpaceItemDecoration(2, QMUIDisplayHelper.dp2px(mActivity, 25), QMUIDisplayHelper.dp2px(mActivity, 20)));
        list.setAdapter(mAdapter);

        for (DataModel dataModel : dataModels) {
            // Each row is copied into a new DataModel with the extra argument 1 and added to temp,
            // the list already given to the adapter.
            temp.add(new DataModel(dataModel.title, dataModel.img, dataModel.content, 1));
        }


        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            DataModel item = mAdapter.getItem(position);
            // Opens ArticleDetailActivity, which parses the item's content as HTML.
            ArticleDetailActivity.showDetail(mActivity, item);
        });
    }
}
