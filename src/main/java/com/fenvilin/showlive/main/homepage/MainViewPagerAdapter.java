/*
 * Supplies one page fragment per tab config in list order, titled by its tab name. A tab_ui of "4"
 * yields a GameCentreFragment, and every other value yields a SecondFragment, both built with the
 * flag true.
 */
package com.fenvilin.showlive.main.homepage;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvilin.showlive.main.homepage.tabcontent.GameCentreFragment;
import com.fenvilin.showlive.main.homepage.tabcontent.SecondFragment;
import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;

import java.util.List;

public class MainViewPagerAdapter extends FragmentStatePagerAdapter {
	private List<PageTabEntityConfig> tabs;

	public MainViewPagerAdapter(FragmentManager fm, List<PageTabEntityConfig> tabData) {
		super(fm);
		this.tabs = tabData;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// An empty list gives an empty title instead of indexing into it.
		if (tabs != null && tabs.size() > 0) {
			return tabs.get(position).getTab_name();
		}
		return "";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		Bundle bundle = (Bundle) super.saveState();
		if (bundle != null) {
			// Nulls the "states" array, so after a restore the adapter has no saved page states
			// and getItem rebuilds each page.
			bundle.putParcelableArray("states", null);
		}
		return bundle;
	}

	@Override
	public Fragment getItem(int position) {
		PageTabEntityConfig config = tabs.get(position);
		// The string comparison is written with the literal first, so a null tab_ui simply selects
		// SecondFragment.
		if ("4".equals(config.getTab_ui())) {
			return GameCentreFragment.getInstance(config, true);
		} else {
			return SecondFragment.getInstance(config, true);
		}
	}
}
