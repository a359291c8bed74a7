/*
 * Renders a chat list of ChatItemBean rows and picks one of five row layouts by the bean's
 * itemType. Type 1 uses item_chat_date, 2 and 4 a voice bubble (4 also reveals tv_answer), 3
 * item_chat_right and 5 item_chat_left. Each type from 1 to 5 is claimed by exactly one delegate,
 * and any other value matches none. The two voice delegates share getVoiceWidth to size the bubble
 * by clip length.
 */
package com.bm.culturalclub.center.adapter;

import android.content.Context;

import com.valdevik.rvhelper.adapter.MultiItemTypeAdapter;
import com.valdevik.rvhelper.base.ItemViewDelegate;
import com.valdevik.rvhelper.base.ViewHolder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.ChatItemBean;
import com.bm.library.utils.DensityUtils;
import com.bm.library.utils.ScreenUtils;

public class ChatAdapter extends MultiItemTypeAdapter<ChatItemBean> {
    /**
     * Kept for getVoiceWidth, which needs the screen width.
     */
    private Context context;

    public ChatAdapter(Context context) {
        super(context);
        this.context = context;
        addItemViewDelegate(new DateDelegate());
        addItemViewDelegate(new LeftVoiceDelegate());
        addItemViewDelegate(new RightDelegate());
        addItemViewDelegate(new LeftDelegate());
        addItemViewDelegate(new LeftVoiceAnswerDelegate());
    }


    public class DateDelegate implements ItemViewDelegate<ChatItemBean> {

        @Override
        public boolean isForViewType(ChatItemBean item, int position) {
            return 1 == item.getItemType();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_chat_date;
        }

        @Override
        public void convert(ViewHolder holder, ChatItemBean chatItemBean, final int position) {
            // The date row's text comes from getName, not from any time field.
            holder.setText(R.id.tv_name, chatItemBean.getName());
        }
    }

    public class LeftVoiceDelegate implements ItemViewDelegate<ChatItemBean> {

        @Override
        public boolean isForViewType(ChatItemBean item, int position) {
            return 2 == item.getItemType();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_chat_left_voice;
        }

        @Override
        public void convert(ViewHolder holder, ChatItemBean chatItemBean, final int position) {
            holder.setText(R.id.tv_time,chatItemBean.getTime()+"s");
            // Each bind overwrites the width, so a recycled bubble never keeps the previous clip's
            // size.
            holder.getView(R.id.rl_voice).getLayoutParams().width = getVoiceWidth(chatItemBean.getTime());
        }
    }

    public class LeftVoiceAnswerDelegate implements ItemViewDelegate<ChatItemBean> {

        @Override
        public boolean isForViewType(ChatItemBean item, int position) {
            return 4 == item.getItemType();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_chat_left_voice;
        }

        @Override
        public void convert(ViewHolder holder, ChatItemBean chatItemBean, final int position) {
            holder.setText(R.id.tv_time,chatItemBean.getTime()+"s");
            holder.getView(R.id.rl_voice).getLayoutParams().width = getVoiceWidth(chatItemBean.getTime());
            // Same layout and sizing as LeftVoiceDelegate; only this type makes tv_answer visible.
            holder.setVisible(R.id.tv_answer,true);
        }
    }

    /**
     * Scales the bubble linearly with the clip's seconds and caps it at 60; the usable width is
     * the screen width minus 110dp. Example: a 1080px screen at density 3 gives 1080 - 330 =
     * 750px, so 15s gives 750 * 0.25 = 187px, 60s or more gives 750px and 0s gives 0px.
     */
    private int getVoiceWidth(int time){
        int maxWidth = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(110);
        if (time < 60){
            // The 60f divisor keeps the division in floating point; integer division would give
            // every clip under 60s a zero width.
            return (int) (maxWidth * (time/60f));
        }else {
            return maxWidth;
        }

    }


    public class RightDelegate implements ItemViewDelegate<ChatItemBean> {

        @Override
        public boolean isForViewType(ChatItemBean item, int position) {
            return 3 == item.getItemType();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_chat_right;
        }

        @Override
        public void convert(ViewHolder holder, ChatItemBean chatItemBean, final int position) {
            // Right and left text rows both show getName as the message text and load getImage
            // into the avatar, with icon_avatar_default as the placeholder.
            holder.setText(R.id.tv_words, chatItemBean.getName());
            holder.setImageUrl(R.id.iv_head, chatItemBean.getImage(), R.drawable.icon_avatar_default);
        }
    }

    public class LeftDelegate implements ItemViewDelegate<ChatItemBean> {

        @Override
        public boolean isForViewType(ChatItemBean item, int position) {
            return 5 == item.getItemType();
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_chat_left;
        }

        @Override
        public void convert(ViewHolder holder, ChatItemBean chatItemBean, final int position) {
            holder.setText(R.id.tv_words, chatItemBean.getName());
            holder.setImageUrl(R.id.iv_head, chatItemBean.getImage(), R.drawable.icon_avatar_default);
        }
    }

}
