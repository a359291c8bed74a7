/*
 * Supplies the two row kinds of an indexable city list. The IndexableAdapter base asks for title
 * rows, which show an index string, and for content rows, which show a CityEntity's name. Each
 * kind gets its own ViewHolder, so each bind method can cast the holder to the type its matching
 * create method built.
 */
package com.bm.culturalclub.center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.CityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAdapter extends IndexableAdapter<CityEntity> {

    private Context mContext;
    /**
     * Built once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater mInflater;

    public CityAdapter(Context context){
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View view = mInflater.inflate(R.layout.item_index_title, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH)holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((ContentVH)holder).tv.setText(entity.getName());
    }

    private class IndexVH extends RecyclerView.ViewHolder{
        TextView tv;
        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder{
        TextView tv;
        public ContentVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_name);
        }
    }

}
