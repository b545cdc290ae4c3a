/*
 * Lists four fixed language choices in a RecyclerView and checks the one whose id equals the
 * integer stored under "LANGUAGE_SELECT" in the default MMKV instance. Tapping a row makes it
 * selectedLanguage and sets each row's flag by comparing ids, so the tapped row ends up as the
 * only checked one. The adapter is then refreshed so the check marks update.
 */
package com.fenvilin.showlive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.adapter.LanguageAdapter;
import com.fenvilin.showlive.info.LanguageInfo;
import com.fenvilin.showlive.setting.SetActivity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;

public class SetLanguageFragment extends Fragment implements View.OnClickListener {

    /**
     * The cast in onViewCreated requires the host to be a SetActivity, and any other host throws
     * ClassCastException.
     */
    private SetActivity setActivity;
    private LanguageAdapter languageAdapter;

    private ArrayList<LanguageInfo> languageList;
    private LanguageInfo selectedLanguage;

    private void initData() {

        // decodeInt returns 0 for a missing key, and since the ids run from 1 to 4, no row starts
        // checked when nothing has been stored.
        int languageId = MMKV.defaultMMKV().decodeInt("LANGUAGE_SELECT");
        languageList = new ArrayList<>();

        // The third argument is the id that is compared with the stored value and with the tapped
        // row, so it must stay unique across entries.
        languageList.add(new LanguageInfo("简体中文", Locale.SIMPLIFIED_CHINESE, 1, false));
        languageList.add(new LanguageInfo("繁體中文", Locale.TRADITIONAL_CHINESE, 2, false));
        languageList.add(new LanguageInfo("English", Locale.ENGLISH, 3, false));
        languageList.add(new LanguageInfo("Bahasa Indonesia", new Locale("in"), 4, false));
        ListIterator<LanguageInfo> iterator = languageList.listIterator();
        while (iterator.hasNext()) {
            LanguageInfo info = iterator.next();
            if (languageId == info.getLanguageId()) {
                info.setSelect(true);
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    private void initRecyclerView(View view) {

        final RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter shares languageList itself, so the flag changes made in updateSelection show
        // up after notifyDataSetChanged.
        languageAdapter = new LanguageAdapter(languageList);
        recyclerView.setAdapter(languageAdapter);


        languageAdapter.setOnItemClickListener((adapter, itemView, position) -> onItemClick(adapter, itemView, position));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivity = (SetActivity) getActivity();

        // initData must run before initRecyclerView because the adapter is built from
        // languageList.
        initData();

        initRecyclerView(view);
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectItem(adapter, view, position);
    }

    private void selectItem(BaseQuickAdapter adapter, View view, int position) {
        selectedLanguage = languageList.get(position);
        updateSelection(position);
    }

    private void updateSelection(int position) {
        ListIterator<LanguageInfo> iterator = languageList.listIterator();
        while (iterator.hasNext()) {
            LanguageInfo info = iterator.next();
            // Because ids are unique, this clears every other row and checks only the tapped one.
            // For example, tapping English (id 3) unchecks Simplified Chinese (id 1).
            info.setSelect(info.getLanguageId() == selectedLanguage.getLanguageId());
        }
        languageAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_language, container, false);
    }

}
