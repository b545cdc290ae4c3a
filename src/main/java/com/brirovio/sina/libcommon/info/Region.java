package com.brirovio.sina.libcommon.info;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.io.Serializable;

public class Region implements Serializable {

	private String abbreviation;

	private String continent;
	private String letter;
	private String name;
	private String name_zh;
	private String phone_code;
	private String phone_code_display;

	private boolean common_region;

	private boolean isLetter;

	private String pinyin;

	public String getAbbreviation() {
		return this.abbreviation.trim();
	}

	public String getContinent() {
		return this.continent;
	}

	public String getLetter() {
		return this.letter;
	}

	/**
	 * name must be set before this is called, since it is trimmed without a null check.
	 */
	public String getName() {
		return this.name.trim();
	}

	/**
	 * Trimmed and lower-cased with the default locale, so comparisons against it should use lower
	 * case too. name_zh must not be null.
	 */
	public String getName_zh() {
		return this.name_zh.trim().toLowerCase();
	}

	public String getPhone_code() {

		// Null and empty both give "", so this never returns null.
		return TextUtils.isEmpty(this.phone_code) ? "" : this.phone_code.trim();
	}

	public String getPhone_code_display() {
		return phone_code_display;
	}

	public String getPinyin() {

		// Lower-cased but not trimmed, and null gives "".
		return TextUtils.isEmpty(this.pinyin) ? "" : this.pinyin.toLowerCase();
	}

	/**
	 * Returns name_zh when the app language is Chinese, otherwise name. Whichever one is chosen
	 * must be non-null.
	 */
	public String getRegion() {
		if (MultiLanguageUtil.getInstance().isChinese()) {
			return this.getName_zh();
		} else {
			return this.getName();
		}

	}

	public boolean isCommon_region() {
		return common_region;
	}

	public boolean isLetter() {
		return isLetter;
	}

	public void setAbbreviation(String abbreviation) {

	}

	public void setCommon_region(boolean common_region) {
		this.common_region = common_region;
	}

	public void setContinent(String continent) {
		this.continent = continent;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	/**
	 * This boolean overload sets isLetter and leaves the letter string alone.
	 */
	public void setLetter(boolean isLetter) {
		this.isLetter = isLetter;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_zh(String name_zh) {
		this.name_zh = name_zh;
	}

	public void setPhone_code(String phone_code) {
		this.phone_code = phone_code;
	}

	public void setPhone_code_display(String phone_code_display) {
		this.phone_code_display = phone_code_display;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
