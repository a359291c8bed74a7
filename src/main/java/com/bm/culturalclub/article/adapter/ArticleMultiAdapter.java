/*
 * Fills a RecyclerView list of MultiItemBean rows by handing each row to one of three delegates
 * according to getItemType: 1 is an auto-rotating banner, 2 an article card and 3 a fixed-ratio ad
 * image. Each delegate works out its view height once, in its constructor, from the screen width
 * of the context given to the adapter, and then fills its layout in convert whenever the list
 * binds a row. Taps on banner pages and author avatars start other activities through that same
 * context. Banner taps pick the target screen from the banner's link and type codes and pass the
 * business id in a Bundle.
 */
package com.bm.culturalclub.article.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.activity.ActivityFinishActivity;
import com.bm.culturalclub.activity.activity.SignActivity;
import com.bm.culturalclub.article.activity.ArticleDetailActivity;
import com.bm.culturalclub.article.bean.ArticleColumnBean;
import com.bm.culturalclub.article.bean.ArticleItemBean;
import com.bm.culturalclub.article.bean.BannerBean;
import com.bm.culturalclub.article.bean.MultiItemBean;
import com.bm.culturalclub.center.activity.MyWebViewActivity;
import com.bm.culturalclub.column.activity.ColumnDetailActivity;
import com.bm.culturalclub.common.widget.LocalImageHolderView;
import com.bm.culturalclub.user.activity.HomePageActivity;
import com.bm.culturalclub.video.activity.VideoDetailActivity;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;

import java.util.List;

public class ArticleMultiAdapter extends MultiItemTypeAdapter<MultiItemBean> {

    /**
     * Kept for screen measurement in the delegate constructors and for starting activities from
     * click handlers.
     */
    private Context context;

    public ArticleMultiAdapter(Context context) {
        super(context);
        this.context = context;

        // Each delegate's isForViewType matches a different item type, so the order of
        // registration does not change which delegate wins.
        addItemViewDelegate(new SlideshowDelegate());
        addItemViewDelegate(new ArticleDelegate());
        addItemViewDelegate(new AdsDelegate());
    }

    public class SlideshowDelegate implements ItemViewDelegate<MultiItemBean>{

        private int viewHeight = 0;
        /**
         * Overwritten on every convert call; the click listener below reads this field when the
         * tap happens, not the list that existed when the listener was set.
         */
        private List<BannerBean> picList;

        public SlideshowDelegate() {
            // Keeps the banner at a 1125:522 width-to-height ratio; for example, a 1080-pixel-wide
            // screen gives 1080 * 522 / 1125 = 501.12, which is cast down to 501.
            viewHeight = (int) (ScreenUtils.getScreenWidth(context) * 522 / 1125f);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_slideshow;
        }

        @Override
        public boolean isForViewType(MultiItemBean item, int position) {
            if (1 == item.getItemType()) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final MultiItemBean bean, int position) {
            picList = bean.getBannerList();

            ConvenientBanner banner = holder.getView(R.id.vp_article);
            // The height is set before pages are attached, so the banner is laid out at the
            // computed ratio.
            banner.getLayoutParams().height = viewHeight;
            //设置网络图片
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new LocalImageHolderView(mContext, itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_convenientbanner;
                }
            }, picList);
            //点击事件
            banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position is the index of the tapped page in picList.
                    BannerBean bannerBean = picList.get(position);
                    Bundle bundle = new Bundle();

                    // A link type of "1" opens an in-app screen chosen by getType, and the
                    // banner's business id goes in under "id". Any other link type falls through
                    // to the external-URL branch at the end.
                    if(bannerBean.getLinkType().equals("1")){
                        if(bannerBean.getType().equals("1")){
                            bundle.putString("id", bannerBean.getBusinessId());// id
                            startActivity(ArticleDetailActivity.class, bundle);
                        }else if(bannerBean.getType().equals("2")){
                            bundle.putString("id", bannerBean.getBusinessId());// id
                            startActivity(ColumnDetailActivity.class, bundle);
                        }else if(bannerBean.getType().equals("3")){
                            bundle.putString("id", bannerBean.getBusinessId());// id
                            startActivity(VideoDetailActivity.class, bundle);
                        }else if(bannerBean.getType().equals("4")){
                            //活动

                            if(!TextUtils.isEmpty(bannerBean.getBusinessStatus()) && "3".equals(bannerBean.getBusinessStatus())){

                                Bundle finishBundle = new Bundle();
                                finishBundle.putString("id", bannerBean.getBusinessId());
                                finishBundle.putString("type", bannerBean.getBusinessType());
                                finishBundle.putString("from", "8");
                                startActivity(ActivityFinishActivity.class, finishBundle);


                            } else if(!TextUtils.isEmpty(bannerBean.getBusinessStatus()) && "4".equals(bannerBean.getBusinessType())){

                                bundle.putString("id", bannerBean.getBusinessId());
                                bundle.putString("type", "8");
                                startActivity(SignActivity.class, bundle);

                            }else{
                                // In every other activity case a web page opens instead;
                                // backFinish is true only when the business type is "2", and the
                                // page URL carries the current token, the uuid and the activity id
                                // taken from MyApplication.
                                bundle.putInt("type", MyWebViewActivity.WEB_ACTIVITY);
                                bundle.putString("title", "活动");

                                bundle.putBoolean("backFinish", "2".equals(bannerBean.getBusinessType()));
                                bundle.putString("url", "https://www.culturalclub.example/dist/index.html#/activity?token="+MyApplication.get(mContext).getToken()+"&uuid="+MyApplication.get(mContext).getUuid()+"&activityId="+bannerBean.getBusinessId());
                                startActivity(MyWebViewActivity.class, bundle);
                            }

                        }

                    }else if(bannerBean.getLinkUrl() != null && !bannerBean.getLinkUrl().equals("")  && bannerBean.getLinkUrl().length() > 1){
                        bundle.putString("title", "");
                        bundle.putString("url", bannerBean.getLinkUrl());
                        bundle.putInt("type", MyWebViewActivity.WEB_ADS);
                        startActivity(MyWebViewActivity.class, bundle);
                    }
                }
            });
            //设置指示器图标
            banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            // Looping is turned on only for two or more pages, so a single page or an empty list
            // stays still.
            if (picList != null && picList.size() > 1) {
                banner.setCanLoop(true);
            } else {
                banner.setCanLoop(false);
            }
            // The isTurning check stops a rebind from restarting the timer; pages advance every
            // 2000 ms.
            if (picList != null && picList.size() > 1 && !banner.isTurning()) {
                banner.startTurning(2000);
            }
        }
    }

    public class ArticleDelegate implements ItemViewDelegate<MultiItemBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_list;
        }

        @Override
        public boolean isForViewType(MultiItemBean item, int position) {
            if (2 == item.getItemType()) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, MultiItemBean bean, int position) {
            final ArticleItemBean itemBean = bean.getItemBean();
            holder.setText(R.id.tv_article_name, itemBean.getTitle());
            // The colour is reset to 333 first because holders are recycled; without this reset, a
            // read row's 999 grey would carry over to an unread row that reuses the holder.
            holder.setTextColorRes(R.id.tv_article_name,R.color.textColor333);
            if(itemBean.getIsRead() == 1){
                holder.setTextColorRes(R.id.tv_article_name,R.color.textColor999);
            }
            holder.setText(R.id.tv_article_author, itemBean.getAuthorName());
            holder.setText(R.id.tv_article_desc, itemBean.getSummary());

            holder.setText(R.id.tv_read_no, StringUtils.formatReadNumber(itemBean.getReadNum()));

            //头像
            holder.setImageUrl(R.id.iv_head, itemBean.getAuthorThumb(), R.drawable.icon_avatar_default);
            //文章图片
            holder.setImageUrl(R.id.iv_article_pic, itemBean.getImg(), R.drawable.icon_default, 2);

            // Tag
            if (itemBean.getColumns() != null && itemBean.getColumns().size() > 0) {
                // Only the first column becomes the tag, even when an article has several.
                String tagName = itemBean.getColumns().get(0).getColumnName();
                holder.setVisible(R.id.tv_article_tag, true);
                holder.setText(R.id.tv_article_tag, tagName);
            } else {
                // INVISIBLE rather than GONE keeps the tag's space, so rows with and without a tag
                // keep the same layout.
                holder.getView(R.id.tv_article_tag).setVisibility(View.INVISIBLE);
            }
            //点击头像
            holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's HomePageActivity with the author id under "id"; the final
                    // itemBean fixes which row's author is used.
                    Intent intent = new Intent(context, HomePageActivity.class);
                    intent.putExtra("id", itemBean.getAuthor());
                    context.startActivity(intent);
                }
            });


        }


    }

    public class AdsDelegate implements ItemViewDelegate<MultiItemBean> {

        /**
         * Computed once per delegate, so every ad row has the same height.
         */
        int adsHeight = 0;

        public AdsDelegate() {
            // Leaves 30dp of horizontal margin and keeps a 1029:360 ratio; for example, with a
            // 1080-pixel screen and 30dp equal to 90 pixels, (1080 - 90) * 360 / 1029 = 346.36,
            // which becomes 346.
            adsHeight = (int) ((ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(30)) * 360 / 1029f);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_article_ads;
        }

        @Override
        public boolean isForViewType(MultiItemBean item, int position) {
            if (3 == item.getItemType()) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, final MultiItemBean bean, int position) {
            ImageView adsIv = holder.getView(R.id.iv_ads);
            // The height is fixed before the image loads, so the row does not change size when the
            // picture arrives.
            adsIv.getLayoutParams().height = adsHeight;
            holder.setImageUrl(R.id.iv_ads, bean.getItemBean().getImg(), R.drawable.icon_default_long, 2);
        }

    }

    /**
     * Copies every extra in the bundle into an Intent for the given activity class and starts it
     * from the adapter's context.
     */
    private void startActivity(Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 设置标签
     * @param flowLayout
     * @param columns
     */
    private void showTag(LinearLayout flowLayout, List<ArticleColumnBean> columns) {
        // Clears existing tags first so repeated calls do not pile up duplicates; null columns
        // leave the layout empty, and an empty list adds nothing.
        flowLayout.removeAllViews();
        if(columns != null){
            for (int i = 0; i < columns.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.v_article_tag, null);
                textView.setText(columns.get(i).getColumnName());
                flowLayout.addView(textView);
            }
        }
    }

}
