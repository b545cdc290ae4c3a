/*
 * Gift category as read from data: its id, type, display name, gift items and noble and pretty
 * speed-up settings. getCategory_name chooses a localized name from the locale tag when overseas
 * names are present.
 */
package com.brirovio.sina.libcommon.info;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.util.ArrayList;

public class Gift {

	/**
	 * 分类ID
	 */
	private int category_id;
	/**
	 * 分类名称
	 */
	private String category_name;     //国内以这个为准
	private GiftCategoryOversea category_name_oversea;

	/**
	 * 分类的礼物信息
	 */
	private ArrayList<ZhiboGift> gift_item;
	/**
	 * 贵族等级加速信息
	 */
	private  GiftNobleInfo noble_acceleration;
	/**
	 * 靓号等级加速信息
	 */
	private  GiftPrettyInfo pretty_acceleration;
	/**
	 * 手势礼物种类
	 */
	private final int TYPE_CATEGORY_GESTURE=62;

	/**
	 * 分类类型
	 */
	private int category_type;

	public int getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		// No overseas names or an empty tag keeps category_name. Otherwise a tag containing "zh"
		// (such as "zh-TW") uses the zh name, and one containing lower-case "in" uses the in name;
		// "zh" is checked first. Any other tag, such as "en-US", falls through to category_name,
		// and the chosen overseas name may itself be null.
		if (category_name_oversea != null) {
			String tag = MultiLanguageUtil.getInstance().getLocaleTag();

			if (TextUtils.isEmpty(tag)) {
				return category_name;
			} else
			{
				if(tag.contains("zh")) {
					return category_name_oversea.getZh();
				} else if (tag.contains("in")) {
					return category_name_oversea.getIn();
				}
			}

		}
		return category_name;
	}

	public int getCategory_type() {
		return category_type;
	}

	public ArrayList<ZhiboGift> getGift_item() {
		return gift_item;
	}

	public GiftNobleInfo getNoble_acceleration() {
		return noble_acceleration;
	}

	public GiftPrettyInfo getPretty_acceleration() {
		return pretty_acceleration;
	}

	/**
	 * 返回是否是手势礼物分类
	 * @return 手势礼物分类
	 */
	public  boolean isGestureGift(){
		// Only category_type 62 counts as a gesture category.
		return getCategory_type() == TYPE_CATEGORY_GESTURE;
	}
}
