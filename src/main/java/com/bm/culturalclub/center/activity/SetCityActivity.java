/*
 * Shows an indexed city list and returns the tapped city's name to the caller as an activity
 * result. Setup configures pinyin conversion, adds a one-item header for the saved current city,
 * loads cities from a string-array resource and gives the same list to a search fragment. Typing
 * in the search box shows that fragment with the trimmed query; clearing the box or pressing back
 * hides it.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.adapter.CityAdapter;
import com.bm.culturalclub.center.bean.CityEntity;
import com.bm.culturalclub.center.fragment.SearchFragment;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.InitBase;
import com.bm.library.utils.SpUtil;
import com.bm.library.utils.StringUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

@InitBase(true)
public class SetCityActivity extends BaseActivity {

    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    @BindView(R.id.et_search)
    EditText searchEt;

    /**
     * One list shared by the adapter and the search fragment.
     */
    private List<CityEntity> mData;
    private SearchFragment mSearchFragment;

    private SimpleHeaderAdapter gpsHeaderAdapter;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Runs before any city data reaches the adapter, so conversions use the city-name
        // dictionary.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.fg_search);

        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        CityAdapter adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);
        // 设置全局点击监听
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // Reuses the launching intent as the result, with the entity's name under "city"
                // and RESULT_OK, then closes.
                Intent intent = getIntent();
                intent.putExtra("city", entity.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        // 设置GPS当前城市
        gpsHeaderAdapter = new SimpleHeaderAdapter<>(adapter, "定", "当前城市", initGPSCityDatas());
        // The header entry comes from initGPSCityDatas, not from the city array.
        indexableLayout.addHeaderAdapter(gpsHeaderAdapter);

        mData = initDatas();

        adapter.setDatas(mData);

        // Same list instance as the adapter's, so search works over exactly the listed cities.
        mSearchFragment.bindData(mData);

        initSearch();
    }


    private void initSearch() {
        // Starts hidden so the full list shows until the user types.
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input such as "  " count as empty, which keeps
                // the fragment hidden.
                if (searchEt.getText().toString().trim().length() > 0) {
                    // The isHidden checks skip a transaction when the fragment is already in the
                    // wanted state.
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .show(mSearchFragment)
                                .commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .hide(mSearchFragment)
                                .commit();
                    }
                }

                // Sent on every edit, empty text included, so the fragment always holds the
                // current query.
                mSearchFragment.bindQueryText(searchEt.getText().toString().trim());
            }
        });
    }

    @OnClick({R.id.ib_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                this.finish();
                break;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_set_city;
    }

    /**
     * One CityEntity per array entry in resource order, with only the name set; an empty array
     * gives an empty list.
     */
    private List<CityEntity> initDatas() {
        List<CityEntity> items = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.city_array);
        List<String> mCityList = Arrays.asList(array);
        for (String item : mCityList
                ) {
            CityEntity city = new CityEntity();
            city.setName(item);
            items.add(city);
        }
        return items;
    }


    /**
     * Falls back to a fixed placeholder when the "city" preference is missing or empty, so the
     * header always has exactly one entry.
     */
    private List<CityEntity> initGPSCityDatas() {
        String city = SpUtil.getString(this, "city");
        if (StringUtils.isEmpty(city)) {
            city = "未知";
        }

        List<CityEntity> items = new ArrayList<>();
        items.add(new CityEntity(city));
        return items;
    }


    @Override
    public void onBackPressed() {
        // While search results show, back clears the query and hides the fragment instead of
        // leaving the screen.
        if (!mSearchFragment.isHidden()) {
            searchEt.setText("");
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(mSearchFragment)
                    .commit();
        } else {
            super.onBackPressed();
        }
    }
}
