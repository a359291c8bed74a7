/*
 * Binds a mixed list of column-page rows by registering three view delegates, each claiming one
 * item type: 1 is a banner carousel, 2 a column entry and 3 a full-width ad image. All three read
 * from the same ColumnItemBean wrapper: banner rows use its banner list, and the other two use its
 * ColumnListItemBean. The carousel and ad heights are computed from the screen width once, when
 * each delegate is built. Banner taps go through the shared startActivity helper, which turns a
 * Bundle into an explicit Intent on the adapter's context.
 */
package com.bm.culturalclub.column.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.activity.activity.SignActivity;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.bean.BannerBean;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.column.bean.ColumnItemBean;
import com.bm.culturalclub.column.bean.ColumnListItemBean;
import com.bm.culturalclub.common.widget.LocalImageHolderView;
import com.bm.culturalclub.video.activity.VideoDetailActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;

import java.util.List;

public class ColumnMultiAdapter extends MultiItemTypeAdapter<ColumnItemBean> {

    /**
     * Kept alongside the superclass's mContext and used in two places: the delegate constructors
     * measure the screen width with it, and startActivity launches from it.
     */
    private Context context;

    /**
     * The delegates test disjoint item types, so registration order does not change which one
     * binds a row. Because they are created here, their cached heights reflect the screen width at
     * the time the adapter is created.
     */
    public ColumnMultiAdapter(Context context) {
        super(context);
        this.context = context;
        addItemViewDelegate(new SlideshowDelegate());
        addItemViewDelegate(new ArticleDelegate());
        addItemViewDelegate(new AdsDelegate());
    }

    /**
     * Every banner destination passes through here: the bundle's extras go onto an explicit Intent
     * for clazz, so each caller only picks the target screen and the keys.
     */
    private void startActivity(Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 轮播条
     */
    public class SlideshowDelegate implements ItemViewDelegate<ColumnItemBean> {

        /**
         * Overwritten on every convert. The click listener reads this field at tap time instead of
         * capturing the list, so it resolves positions against the most recently bound list.
         */
        private List<BannerBean> picList;
        private int viewHeight;

        public SlideshowDelegate() {
            // Keeps the carousel at a 522:1125 ratio to the screen width. For a 1080 px wide
            // screen, 1080 * 522 / 1125f = 501.12, which truncates to 501 px.
            viewHeight = (int) (ScreenUtils.getScreenWidth(context) * 522 / 1125f);
        }

        @Override
        public boolean isForViewType(ColumnItemBean item, int position) {
            return 1 == item.getItemType();
        }

        @Override
        public void convert(ViewHolder holder, final ColumnItemBean bean, final int position) {

            picList = bean.getBannerList();

            ConvenientBanner view = holder.getView(R.id.vp_article);
            // The cached height is reapplied on every bind, so a recycled holder always gets the
            // same carousel size.
            view.getLayoutParams().height = viewHeight;
            view.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new LocalImageHolderView(mContext, itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_convenientbanner;
                }
            }, picList);
            view.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes picList, which is the same list passed to setPages, so the
                    // pages and the click targets stay in step.
                    BannerBean bean = picList.get(position);
                    Bundle bundle = new Bundle();
                    // linkType "1" means an in-app target chosen by type, and a type outside 1–4
                    // does nothing. Any other linkType falls through to the plain linkUrl branch.
                    if (bean.getLinkType().equals("1")) {//类型为链接的时候
                        if (bean.getType().equals("1")) {//跳文章
                            bundle.putString("id", bean.getBusinessId());
                            startActivity(ArticleDetailActivity.class, bundle);
                        } else if (bean.getType().equals("2")) {//跳专栏
                            bundle.putString("id", bean.getBusinessId());
                            startActivity(ColumnDetailActivity.class, bundle);
                        } else if (bean.getType().equals("3")) {//跳视频
                            bundle.putString("id", bean.getBusinessId());
                            startActivity(VideoDetailActivity.class, bundle);
                        } else if (bean.getType().equals("4")) {//跳活动
                            // Activity targets split on businessStatus. "3" opens the finished
                            // screen, "4" opens the sign screen, and anything else, including
                            // empty, opens the web page with backFinish true only for businessType
                            // "2".
                            if (!TextUtils.isEmpty(bean.getBusinessStatus()) && "3".equals(bean.getBusinessStatus())) {
                                Bundle finishBundle = new Bundle();
                                finishBundle.putString("id", bean.getBusinessId());
                                finishBundle.putString("type", bean.getBusinessType());
                                finishBundle.putString("from", "9");
                                startActivity(ActivityFinishActivity.class, finishBundle);
                            } else if (!TextUtils.isEmpty(bean.getBusinessStatus()) && "4".equals(bean.getBusinessStatus())) {
                                bundle.putString("id", bean.getBusinessId());
                                bundle.putString("type", "9");
                                startActivity(SignActivity.class, bundle);
                            } else {
                                bundle.putInt("type", MyWebViewActivity.WEB_ACTIVITY);
                                bundle.putString("title", "活动");
                                bundle.putBoolean("backFinish", "2".equals(bean.getBusinessType()));
                                // The page URL carries the current token and uuid, read from
                                // MyApplication at tap time, plus the activity's business id.
                                bundle.putString("url", "https://www.app-host.example/dist/index.html#/activity" + "?token=" + MyApplication.get(mContext).getToken() + "&uuid=" + MyApplication.get(mContext).getUuid() + "&activityId=" + bean.getBusinessId());
                                startActivity(MyWebViewActivity.class, bundle);
                            }
                        }
                    } else {
                        // A null or empty linkUrl makes the tap a no-op, so no web view opens with
                        // a blank address.
                        if (bean.getLinkUrl() == null || bean.getLinkUrl().equals("") || bean.getLinkUrl().length() <= 0) {
                            return;
                        }
                        bundle.putString("title", "");
                        bundle.putString("url", bean.getLinkUrl());
                        bundle.putInt("type", MyWebViewActivity.WEB_ADS);
                        startActivity(MyWebViewActivity.class, bundle);
                    }
                }
            });
            view.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            // Looping is enabled only with two or more pictures. A null or single-item list shows
            // a static page.
            if (null != picList && picList.size() > 1)
                view.setCanLoop(true);
            else
                view.setCanLoop(false);
            if (null != picList && picList.size() > 1) {
                // The isTurning check stops the timer from restarting each time the row is
                // rebound. Turning advances every 2000 ms.
                if (!view.isTurning()) {
                    //自动循环
                    view.startTurning(2000);
                }
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_slideshow;
        }
    }

    /**
     * 专栏列表项
     */
    public class ArticleDelegate implements ItemViewDelegate<ColumnItemBean> {

        @Override
        public boolean isForViewType(ColumnItemBean item, int position) {
            return 2 == item.getItemType();
        }

        @Override
        public void convert(ViewHolder holder, final ColumnItemBean bean, final int position) {
            ColumnListItemBean listItemBean = bean.getListItemBean();

            holder.setText(R.id.tv_name, listItemBean.getName());
            holder.setText(R.id.tv_desc, listItemBean.getSummary());
            holder.setText(R.id.tv_time, listItemBean.getCreateTime());
            // The subscriber count goes through StringUtils.formatReadNumber, while the article
            // count on the next line shows the raw integer.
            holder.setText(R.id.tv_read_no, "订阅 " + StringUtils.formatReadNumber(listItemBean.getSubNum()));
            holder.setText(R.id.tv_article_no, "文章 " + listItemBean.getNewsNum());

            holder.setImageUrl(R.id.iv_column_pic, listItemBean.getThumbImg(), R.drawable.icon_default, 2);
            // Any nonzero hasAudio shows the sound icon, and zero hides it.
            holder.setVisible(R.id.iv_sound, listItemBean.getHasAudio() != 0);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_column_list;
        }
    }

    public class AdsDelegate implements ItemViewDelegate<ColumnItemBean> {

        int adsHeight = 0;

        public AdsDelegate() {
            // The ad height follows the screen width minus 30 dp at a 360:1029 ratio. With a width
            // of 1080 px and 30 dp = 90 px, (1080 - 90) * 360 / 1029f ≈ 346.4, which truncates to
            // 346 px.
            adsHeight = (int) ((ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(30)) * 360 / 1029f);
        }

        @Override
        public boolean isForViewType(ColumnItemBean item, int position) {
            return 3 == item.getItemType();
        }

        @Override
        public void convert(ViewHolder holder, ColumnItemBean bean, int position) {
            ImageView adsIv = holder.getView(R.id.iv_ads);
            // The height is set before the image loads, so the slot keeps its fixed size whatever
            // the image's own dimensions.
            adsIv.getLayoutParams().height = adsHeight;
            holder.setImageUrl(R.id.iv_ads, bean.getListItemBean().getThumbImg(), R.drawable.icon_default_long, 2);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_ads;
        }
    }
}
