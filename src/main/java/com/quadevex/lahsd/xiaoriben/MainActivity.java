/*
 * Main screen hosting four fragments in a pager, with a bottom tab bar and a banner slot. init
 * sets up the tabs first, then creates the pages and links the tab bar to the pager, and finally
 * requests ads unless AdConfig disables them. The tab order built in initTabs must match the page
 * order in initPages, since the two are paired by index. MainActivity_ViewBinding fills the three
 * annotated view fields.
 */
package com.quadevex.lahsd.xiaoriben;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.quadevex.lahsd.xiaoriben.ad.AdActivity;
import com.quadevex.lahsd.xiaoriben.ad.AdConfig;
import com.quadevex.lahsd.xiaoriben.ad.AdManager;
import com.quadevex.lahsd.xiaoriben.base.BaseFragment;
import com.quadevex.lahsd.xiaoriben.fragment.HomeFragment;
import com.quadevex.lahsd.xiaoriben.fragment.Main2Fragment;
import com.quadevex.lahsd.xiaoriben.fragment.SettingFragment;
import com.quadevex.lahsd.xiaoriben.fragment.Tab3Fragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;

    /**
     * The four page fragments, built once in initPages; the pager adapter reads from this same
     * list.
     */
    private ArrayList<BaseFragment> mPages;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main1;
    }

    @Override
    protected void init() {
        // Applies the fade animations to the transition into this activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();
        showDialogAd();
    }

    private void showDialogAd() {
        // Returning early skips the full-screen video, banner and dialog ads altogether.
        if (AdConfig.adDisable) return;
        // Hands this activity to the ad manager before loading; setActivity returns the manager,
        // which lets the calls chain.
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        showBannerAd(bannerView);
        loadDialogAd();
    }

    private void initTabs() {
        // Settings made on the shared builder here carry over to each tab built from it below;
        // each tab only swaps in its own normal and selected icons.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);

        builder.setSelectedIconScale(1.0f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13))
                .setDynamicChangeIconColor(false); // 取消动态变色
        QMUITab home = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab community = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab message = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        QMUITab setting = builder
                .setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);

        // The order of the addTab calls sets tab indexes 0 to 3, matching HomeFragment,
        // Main2Fragment, Tab3Fragment and SettingFragment in initPages.
        tabSegment.addTab(home);
        tabSegment.addTab(community);
        tabSegment.addTab(message);
        tabSegment.addTab(setting);

        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFragment());
        mPages.add(new Main2Fragment());
        mPages.add(new Tab3Fragment());
        mPages.add(new SettingFragment());

        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // With swiping off, pages change only when a tab is selected.
        viewPager.setSwipeable(false);// 禁用滑动切换

        // The false argument keeps the tabs added in initTabs instead of rebuilding them from
        // adapter titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * Serves the pre-built fragments by index; getItem returns the same instances from the list
     * rather than creating new ones.
     */
    private class PageAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> list;

        public PageAdapter(@NonNull FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
