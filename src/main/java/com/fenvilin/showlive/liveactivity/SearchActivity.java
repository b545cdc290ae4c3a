/*
 * Hosts a keyword search screen with two result tabs, by ID and by nickname, switched by a radio
 * group that swaps fragments in fly_content. A search starts from the search icon or from the
 * keyboard's search or Enter key. Both paths read the edit text into keyword, reset keywordChanged
 * and post a SearchEvent on the default EventBus, or show a toast when the text is empty. The text
 * watcher keeps the clear icon in step with the text and sets keywordChanged when the text differs
 * from the last searched keyword. filterBlockList strips blocked users from a SearchInfo result in
 * place.
 */
package com.fenvilin.showlive.liveactivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvilin.showlive.R;
import com.fenvilin.showlive.activity.custom.MyApp;
import com.fenvilin.showlive.eventbus.SearchEvent;
import com.fenvilin.showlive.fragment.SearchIDFragment;
import com.fenvilin.showlive.fragment.SearchNickameFragment;
import com.fenvilin.showlive.manager.BlockManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.mananger.KeyboardUtils2;
import com.brirovio.sina.libcommon.utils.LiveUIUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends FragmentActivityEx implements View.OnClickListener {
    private ImageView searchButton;
    private EditText searchEdit;
    private ImageView clearButton;

    private SearchIDFragment idFragment;
    private SearchNickameFragment nicknameFragment;
    protected FragmentManager fragmentManager;
    /**
     * Both indexes are final with constant values, which makes them compile-time constants that
     * showFragment can use as switch case labels.
     */
    private final int idTabIndex = 0;
    private final int nicknameTabIndex = 1;
    /**
     * The two change callbacks only log through UtilLog; all state updates happen in
     * afterTextChanged.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            UtilLog.e("watcher", "onTextChanged&CharSequence=" + s + "&start=" + start +
                    "&before=" + before + "&count=" + count);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            UtilLog.e("watcher", "beforeTextChanged&CharSequence=" + s + "&start=" + start +
                    "&count=" + count + "&after=" + after);
        }

        @Override
        public void afterTextChanged(Editable s) {
            UtilLog.e("watcher", "afterTextChanged");
            // Shows the clear icon only while there is text; clearing the box through
            // iv_search_delete also lands here and hides it.
            if (s.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
            // 新搜索关键词不为空且与上次搜索的关键词不同
            if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(keyword) && !s.toString().equals(keyword)) {
                keywordChanged = true;
            }
        }
    };

    private void initVars() {
        searchButton = findViewById(R.id.iv_search);
        searchEdit = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_search_delete);
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(textWatcher);
        // Editor actions go through onEditorAction to handleSearchAction.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        // Radiogroup选择
        RadioGroup radiogroup = findViewById(R.id.rg_search);
        // The listener is registered before rbtn_id is checked below, so that check already runs
        // it and the ID tab and its hint are shown at start.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int hintId;
                // Each tab shows its fragment and sets a matching hint; any other checkedId
                // returns early and leaves the hint alone.
                switch (checkedId) {
                    case R.id.rbtn_id:
                        showFragment(idTabIndex);
                        hintId = R.string.main_search_hint_id;
                        break;
                    case R.id.rbtn_nickname:
                        showFragment(nicknameTabIndex);
                        hintId = R.string.main_search_hint_nickname;
                        break;
                    default:
                        return;
                }
                searchEdit.setHint(hintId);
            }
        });
        ((RadioButton) findViewById(R.id.rbtn_id)).setChecked(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_activity_search;
    }

    /**
     * keyword holds the text of the last search attempt, including an empty one. keywordChanged
     * flags that the box now holds different non-empty text.
     */
    private String keyword;
    private boolean keywordChanged;

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return handleSearchAction(v, actionId, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // The text is used untrimmed, so a box holding only spaces still posts a search.
                keyword = searchEdit.getText().toString();
                if (keyword.length() == 0) {
                    LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.search_info));
                    break;
                }
                keywordChanged = false;
                EventBus.getDefault().post(new SearchEvent(keyword));
                break;
            case R.id.iv_search_delete:
                // Setting empty text runs the watcher, which hides this clear icon.
                searchEdit.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initVars, because checking rbtn_id there calls showFragment, which
        // uses fragmentManager.
        fragmentManager = getSupportFragmentManager();
        initVars();
    }


    @Override
    public void onRightClick(@NonNull View view) {
        // Finishes the activity after the base handling of the right-side click.
        super.onRightClick(view);
        finish();
    }

    /**
     * Accepts either the IME search action or an Enter key event; event is null-checked because
     * editor actions can arrive without one. It returns true in both cases, even when empty text
     * only shows a toast, so the action is consumed, and returns false for anything else.
     */
    private boolean handleSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            keyword = searchEdit.getText().toString();
            if (keyword.length() == 0) {
                LiveUIUtils.showShortToast(MyApp.application, getResources().getString(R.string.search_info));
            } else {
                keywordChanged = false;
                EventBus.getDefault().post(new SearchEvent(keyword));
            }
            return true;
        } else {
            return false;
        }
    }

    private void showFragment(int tabIndex) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // 通过Tag来获取之前的Fragment，防止重复创建新的Fragment
        idFragment = (SearchIDFragment) fragmentManager.findFragmentByTag("SearchIDFragment");
        nicknameFragment = (SearchNickameFragment) fragmentManager.findFragmentByTag("SearchNickameFragment");
        // Hides whichever of the two fragments exist before adding or showing the chosen one, so
        // only one is visible at a time.
        hideFragments(ft);
        switch (tabIndex) {
            case idTabIndex:
                // A tab's fragment is added with its tag only the first time; later switches just
                // show it again. The ID tab slides in from the left and the nickname tab from the
                // right.
                if (idFragment == null) {
                    idFragment = SearchIDFragment.newInstance();
                    ft.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_left).add(R.id.fly_content, idFragment,
                            "SearchIDFragment");
                } else {
                    ft.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_left).show(idFragment);
                }
                break;
            case nicknameTabIndex:
                if (nicknameFragment == null) {
                    nicknameFragment = SearchNickameFragment.newInstance();
                    ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_right)
                            .add(R.id.fly_content, nicknameFragment, "SearchNickameFragment");
                } else {
                    ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_right).show(nicknameFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * Removes, in place, every non-null user for whom BlockManager.get().findBlock(user_id) is
     * true. The iterator's remove avoids a ConcurrentModificationException. A null result, a null
     * list or an empty list is left unchanged, and so are null entries.
     */
    public void filterBlockList(SearchInfo fans) {
        if (fans != null && fans.list != null && fans.list.size() > 0) {
            Iterator<SearchInfo.UserInfo> iterator = fans.list.iterator();
            while (iterator.hasNext()) {
                SearchInfo.UserInfo user = iterator.next();
                if (user != null && BlockManager.get().findBlock(user.user_id)) {
                    iterator.remove();
                }
            }
        }
    }

    // 隐藏Fragment
    public void hideFragments(FragmentTransaction ft) {
        if (idFragment != null) {
            ft.hide(idFragment);
        }
        if (nicknameFragment != null) {
            ft.hide(nicknameFragment);
        }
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
