/*
 * Pages a fixed list of fragments, titling each page from the tab configs when any are given,
 * otherwise from the titles array, otherwise with an empty string.
 */
package com.fenvilin.showlive.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private String[] titles;
	private List<PageTabEntityConfig> tabConfigs;

	protected FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles,
			List<PageTabEntityConfig> tabConfigs) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
		this.tabConfigs = tabConfigs;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		String tabName = "";
		// Configs win over titles when non-empty; both are indexed by page position, so each needs
		// at least getCount entries.
		if (tabConfigs != null && tabConfigs.size() > 0) {
			tabName = tabConfigs.get(position).getTab_name();
		} else if (titles != null && titles.length > 0) {
			tabName = titles[position];
		}

		return tabName;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
