/*
 * Supplies a footer view that holds a three-column grid of anchors. The first call to get inflates
 * the footer, wires a FooterAdatper over lstData and starts a load through an OkGsonSurport built
 * from the AnchorSrc; later calls reuse the cached view and only refresh. onDataLoaded replaces
 * the list contents and appends a non-anchor placeholder entry. A click either opens the anchor's
 * room or, for the placeholder, broadcasts a game-center jump. isNeedFooter decides from the jump
 * code whether a tab shows this footer.
 */
package com.fenvilin.showlive.main.homepage.tabcontent;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvilin.showlive.R;
import com.fenvilin.showlive.liveactivity.LookRoomActivity;
import com.fenvilin.showlive.main.homepage.tabcontent.data.AnchorSrc;
import com.fenvilin.showlive.main.homepage.tabcontent.data.OkGsonSurport;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.zhiboentity.AbsInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import java.util.ArrayList;
import java.util.List;

public class FooterViewWrap {
	String jump;
	AnchorSrc anchorSrcHot;

	/**
	 * Created in initData and refreshed by later calls to get; it stays null until get has run
	 * once.
	 */
	private OkGsonSurport<AbsInfo> absInfoOkGsonSurport;
	/**
	 * The wrapper and the adapter share this list, so updates must change it in place rather than
	 * replace it.
	 */
	List<AbsInfo> lstData;
	private View view;

	public FooterViewWrap(String jump, AnchorSrc anchorSrcHot) {
		this.jump = jump;
		this.anchorSrcHot = anchorSrcHot;
	}

	private FooterAdatper myXGameNullAdapter;


	private static class FooterAdatper extends BaseQuickAdapter<AbsInfo, BaseViewHolder> {
		public FooterAdatper(int id, @Nullable List<AbsInfo> data) {
			super(id, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, AbsInfo item) {
			// Each cell is bound with SmallIconBind, which expects ZhuboInfo.AnchorInfo entries.
			new SmallIconBind(item).bind(helper);
		}
	}

	private void initVar(Context context, View meView) {
		RecyclerView mRecycler = meView.findViewById(R.id.recycler_6item);
		myXGameNullAdapter = new FooterAdatper(R.layout.zhibo_new_item, lstData);
		// A three-column grid; its vertical orientation is set through the LinearLayoutManager
		// base type.
		LinearLayoutManager linear = new WrapGridLayoutManager(context, 3);
		linear.setOrientation(LinearLayoutManager.VERTICAL);//设置线性布局为纵列
		mRecycler.setLayoutManager(linear);
		mRecycler.setAdapter(myXGameNullAdapter);
		mRecycler.setHasFixedSize(true);
		myXGameNullAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Positions index lstData directly, which works because the adapter was given this
				// same list.
				ZhuboInfo.AnchorInfo anchorInfo = (ZhuboInfo.AnchorInfo) lstData.get(position);
				if(anchorInfo.isAnchor){
					LookRoomActivity.start(context, view.getRootView(), anchorInfo, 0);
				} else {
					// Non-anchor entries, such as the appended placeholder, send a
					// game.center.jump broadcast with jump "jumpto=a" instead of opening a room.
					Intent intent = new Intent();
					intent.setAction("game.center.jump");
					intent.putExtra("jump", "jumpto=A".toLowerCase());
					context.sendBroadcast(intent);
				}
			}
		});
	}

	/**
	 * Unwraps ContextWrapper layers recursively until it reaches an Activity, and returns null for
	 * a context that is neither.
	 */
	private static Activity findActivity(Context context) {
		if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper){
			ContextWrapper wrap = (ContextWrapper) context;
			return findActivity(wrap.getBaseContext());
		} else {
			return null;
		}
	}

	private void initData() {
		absInfoOkGsonSurport = new OkGsonSurport<>(anchorSrcHot);
		absInfoOkGsonSurport.setCallBack(new FooterDataResponse(this));
		absInfoOkGsonSurport.refresh();
	}

	public void release() {
	}

	private void updateItems(List items, int index, boolean bl) {
		// Contents are replaced in place, and even a null list still leaves exactly one entry: the
		// AnchorInfo(false) placeholder appended last.
		lstData.clear();
		if(items != null) {
			lstData.addAll(items);
		}
		lstData.add(new ZhuboInfo.AnchorInfo(false));
		myXGameNullAdapter.notifyDataSetChanged();
	}

	public void onDataLoaded(List items, int index, boolean bl) {
		updateItems(items, index, bl);
	}

	public View get(Context context) {
		// Later calls reuse the inflated view and only reload data, so the context argument is
		// then ignored.
		if (view != null) {
			absInfoOkGsonSurport.refresh();
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.footer_layout_anchor, null);
			// lstData must exist before initVar hands it to the adapter, and initVar must run
			// before initData so myXGameNullAdapter is set before updateItems uses it.
			lstData = new ArrayList<AbsInfo>(6);
			initVar(context, view);
			initData();
		}
		return view;
	}

	public boolean isNeedFooter() {
		boolean need = false;
		// Only jump codes E and D, in either case, need the footer. For example, "d" maps to index
		// 1 and returns true, "b" maps to 2 and returns false, and a null or empty jump returns
		// false.
		if (!TextUtils.isEmpty(jump)) {
			int index = -1;
			String jup = jump.toUpperCase();
			switch (jup) {
				case "E":
					index = 0;
					break;
				case "D":
					index = 1;
					break;
				case "B":
                    index = 2;
                    break;
                case "C":
                    index = 3;
                    break;
                case "A":
                    index = 4;
                    break;
			}
			need = index == 0 || index == 1;
		}
		return need;
	}
}
