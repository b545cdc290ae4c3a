/*
 * Mutable holder for one language choice: a display title, its Locale, a numeric id, and whether
 * it is currently selected. Every field can be read and replaced through plain getters and
 * setters.
 */
package com.fenvilin.showlive.info;

import java.util.Locale;

public class LanguageInfo {

    private String title;
    private Locale locale;
    private int languageId;//哪种语言的id
    /**
     * Marks whether this entry is the chosen one. The class does nothing to keep only one entry
     * selected; callers must clear the others themselves.
     */
    private boolean isSelect;

    public LanguageInfo(String title, Locale locale, int languageId, boolean isSelect) {
        this.title = title;
        this.locale = locale;
        this.languageId = languageId;
        this.isSelect = isSelect;
    }

    public int getLanguageId() {
        return languageId;
    }

    public Locale getLocale() {
        return locale;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
