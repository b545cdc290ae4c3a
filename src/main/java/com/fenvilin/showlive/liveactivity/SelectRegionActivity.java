/*
 * Lets the user pick a region from a list passed in as the PARAMS_REGION extra and returns the
 * choice to the caller. The list is sorted and grouped by SortUtil, entries with the letter "#"
 * are dropped, and a copy feeds RegionAdapter, while a SideBar scrolls it to a letter. Each edit
 * of the search box cancels the previous SearchTask and starts a new one, which filters the full
 * list in the background and replaces the adapter's data. Tapping a row puts that region back
 * under PARAMS_REGION with result code 505 and finishes.
 */
package com.fenvilin.showlive.liveactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.RegionAdapter;
import com.brirovio.sina.libcommon.info.Region;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.SortUtil;
import com.brirovio.sina.libcommon.widget.SideBar;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectRegionActivity extends FragmentActivityEx implements View.OnClickListener {
    /**
     * This extra key is used both for the incoming region list and for the region returned in the
     * result.
     */
    public static final String PARAMS_REGION = "PARAMS_REGION";
    private ImageView clearButton;
    private EditText searchEdit;
    private RecyclerView regionRecyclerView;
    private RegionAdapter regionAdapter;
    private ArrayList<Region> regions;
    private SortUtil sortUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast to ArrayList<Region> and is sorted and grouped only when present.
        regions = (ArrayList<Region>) getIntent().getSerializableExtra(PARAMS_REGION);
        sortUtil = new SortUtil();
        if (regions != null) {
            sortUtil.sortAndGroupRegions(regions);
        }
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_region;
    }

    private void initViews() {
        ArrayList<Region> regionData = new ArrayList<>();
        // Removes "#" entries from regions itself, not only from the adapter copy, so SearchTask
        // never matches them either.
        Iterator<Region> iterator = regions.iterator();
        String tmp;
        while (iterator.hasNext()) {
            tmp = iterator.next().getLetter();
            if (!TextUtils.isEmpty(tmp) && tmp.equals("#")) {
                iterator.remove();
            }
        }
        // The adapter gets its own list holding the same Region objects, separate from regions,
        // which each SearchTask filters afresh.
        regionData.addAll(regions);
        regionAdapter = new RegionAdapter(regionData);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        regionRecyclerView = (RecyclerView) findViewById(R.id.rv_region);
        regionRecyclerView.setLayoutManager(llm);
        regionRecyclerView.setAdapter(regionAdapter);
        regionAdapter.setOnItemClickListener((adapter, view, position) -> onRegionItemClick(adapter, view, position));
        SideBar sideBar = (SideBar) findViewById(R.id.sidebar);
        // Jumps the list to the section for the touched letter through SortUtil.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                sortUtil.scrollToLetter(s, regionRecyclerView);
            }
        });
        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            private SearchTask searchTask;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // clearButton is assigned further down in initViews, before any text change can
                // run this.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                String keyword = s.toString();
                // A cancelled task skips replaceData in onPostExecute, so a slower, older result
                // cannot overwrite a newer one.
                if (searchTask != null) {
                    searchTask.cancel(true);
                    searchTask = null;
                }
                searchTask = new SearchTask(keyword);
                searchTask.execute();
            }
        });
        searchEdit = (EditText) findViewById(R.id.edt_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear_search);
        clearButton.setOnClickListener(this);
        Drawable searchIconDrawable = getResources().getDrawable(R.drawable.search_icon);
        if (searchIconDrawable != null) {
            // setCompoundDrawables draws with the bounds as set, so the icon is fixed here at 16
            // dp square.
            searchIconDrawable.setBounds(0, 0, LiveUIUtils.dipToPx(this, 16.0F),
                    LiveUIUtils.dipToPx(this, 16.0F));
            searchEdit.setCompoundDrawables(searchIconDrawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_clear_search) {
            // Emptying the text runs the search watcher, which hides the clear icon and searches
            // with an empty keyword, bringing back every region.
            searchEdit.setText("");
        }
    }

    /**
     * Filters regions for one keyword off the main thread. Only the name is lowercased before
     * comparing, so "Chi" matches a name "China", while getName_zh, getPinyin and getPhone_code
     * are matched as stored against the lowercased keyword. An empty keyword is contained in every
     * string, so every region matches.
     */
    private class SearchTask extends AsyncTask<Void, Void, ArrayList<Region>> {
        String keyword;
        ArrayList<Region> matchedRegions = new ArrayList<>();

        SearchTask(String keyword) {
            this.keyword = keyword.toLowerCase();
        }

        @Override
        protected ArrayList<Region> doInBackground(Void... params) {
            // A task cancelled before its work starts returns null.
            if (isCancelled()) {
                return null;
            }
            if (regions != null && regions.size() > 0) {
                for (Region region : regions) {
                    if (region.getName().toLowerCase().contains(keyword)
                            || region.getName_zh().contains(keyword)
                            || region.getPinyin().contains(keyword)
                            || region.getPhone_code().contains(keyword)) {
                        matchedRegions.add(region);
                    }
                }
            }
            return matchedRegions;
        }

        @Override
        protected void onPreExecute() {
            if (isCancelled()) {
                return;
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<Region> result) {
            // A task cancelled after its work is done does not touch the adapter.
            if (isCancelled()) {
                return;
            }
            regionAdapter.replaceData(result);
            super.onPostExecute(result);
        }
    }

    public void onRegionItemClick(BaseQuickAdapter adapter, View view, int position) {
        handleRegionClick(adapter, view, position);
    }

    private void handleRegionClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which may be a filtered search result
        // rather than the full list.
        Region region = (Region) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra(PARAMS_REGION, region);
        setResult(505, intent);
        finish();

    }

    /**
     * The keyboard overrides delegate to KeyboardUtils2 with this activity.
     */
    @Override
    public void hideKeyboard(View tokenView) {
        KeyboardUtils2.hideKeyboard(this, tokenView);
    }

    @Override
    public void showKeyboard(View focusView) {
        KeyboardUtils2.showKeyboard(this, focusView);
    }

    @Override
    public void toggleSoftInput(View focusView) {
        KeyboardUtils2.toggleSoftInput(this, focusView);
    }
}
