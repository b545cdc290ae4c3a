/*
 * Holds the display settings of a large gift animation and picks the caption layout for the
 * current locale. getAttr reads the locale tag from MultiLanguageUtil and searches the
 * per-language AttrBean_EX list for a match. It falls back to English and then to the default
 * AttrBean, and copies whichever it picks into a fresh AttrBeanWrap, so callers always get one
 * read-only shape. The default attr and the language list are set only through setters, not the
 * constructor. Each class here copies itself with a shallow clone that returns the same instance
 * if copying fails.
 */
package com.brirovio.sina.libcommon.info;

import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 大礼物的相关参数设置
 */
public class BigGift implements Cloneable, Serializable
{

    /**
     * Gift name; getVname returns it whenever vname is null or empty.
     */
    private String mname;
    private String vname;
    private String shead;
    private String rhead;

    /**
     * One language-specific caption layout. Its language is matched against the locale tag in
     * findAttrByLang, and offsetY is returned raw here, unlike the scaled getters of the other two
     * classes.
     */
    public static class AttrBean_EX implements Cloneable, Serializable
    {

        private String language;
        private String namePrev;
        private String contentPrev;
        private String contentLast;
        private int offsetY;

        public String getNamePrev()
        {
            return namePrev;
        }

        public void setNamePrev(String namePrev)
        {
            this.namePrev = namePrev;
        }

        public String getContentPrev()
        {
            return contentPrev;
        }

        public void setContentPrev(String contentPrev)
        {
            this.contentPrev = contentPrev;
        }

        public String getContentLast()
        {
            return contentLast;
        }

        public void setContentLast(String contentLast)
        {
            this.contentLast = contentLast;
        }

        public int getOffsetY()
        {
            return offsetY;
        }

        public void setOffsetY(int offsetY)
        {
            this.offsetY = offsetY;
        }

        /**
         * Shallow copy through Object.clone; on any failure it returns this, so callers cannot
         * count on getting a distinct object.
         */
        @Override
        public Object clone()
        {
            try
            {
                AttrBean_EX bean_ex = (AttrBean_EX) super.clone();
                if (bean_ex == null)
                {
                    bean_ex = this;
                }
                return bean_ex;
            } catch (Exception e)
            {
                e.printStackTrace();
                return this;
            } catch (Throwable e)
            {
                return this;
            }

        }

        public String getLanguage()
        {
            return language;
        }

        public void setLanguage(String language)
        {
            this.language = language;
        }
    }


    /**
     * Read-only view handed out by getAttr; both init overloads copy the same four fields from
     * either source type and drop the language.
     */
    public static class AttrBeanWrap implements Cloneable, Serializable
    {
        private String contentLast;
        private String contentPrev;
        private String namePrev;
        private int offsetY;

        public void init(AttrBean bean)
        {
            this.namePrev = bean.namePrev;
            this.contentPrev = bean.contentPrev;
            this.contentLast = bean.contentLast;
            this.offsetY = bean.offsetY;
        }

        public void init(AttrBean_EX bean)
        {
            this.namePrev = bean.namePrev;
            this.contentPrev = bean.contentPrev;
            this.contentLast = bean.contentLast;
            this.offsetY = bean.offsetY;
        }

        public String getContentLast()
        {
            return contentLast;
        }

        public String getContentPrev()
        {
            return contentPrev;
        }

        public String getNamePrev()
        {
            return namePrev;
        }

        /**
         * Scales the stored offset by height/1334 in float, then truncates: offsetY 100 with
         * height 2668 gives 200, and with height 1000 gives 74 (74.96 cut down).
         */
        public int getOffsetY(int height)
        {
            return (int) ((float) this.offsetY * height / 1334);
        }

        @Override
        public Object clone()
        {
            try
            {
                AttrBeanWrap attrBeanWrap = (AttrBeanWrap) super.clone();
                if (attrBeanWrap == null)
                {
                    attrBeanWrap = this;
                }
                return attrBeanWrap;
            } catch (Exception e)
            {
                e.printStackTrace();
                return this;
            } catch (Throwable e)
            {
                return this;
            }

        }
    }

    /**
     * Default caption layout, used for the bare "zh" tag and whenever no language entry can be
     * used.
     */
    public static class AttrBean implements Cloneable, Serializable
    {
        private String namePrev;
        private String contentPrev;
        private String contentLast;
        private int offsetY;

        public AttrBean()
        {
        }


        public String getNamePrev()
        {
            return namePrev;
        }

        public void setNamePrev(String namePrev)
        {
            this.namePrev = namePrev;
        }

        public String getContentPrev()
        {
            return contentPrev;
        }

        public void setContentPrev(String contentPrev)
        {
            this.contentPrev = contentPrev;
        }

        public String getContentLast()
        {
            return contentLast;
        }

        public void setContentLast(String contentLast)
        {
            this.contentLast = contentLast;
        }

        /**
         * Same scaling as AttrBeanWrap.getOffsetY; there is no getter for the unscaled value.
         */
        public int getOffsetY(int height)
        {
            return (int) ((float) this.offsetY * height / 1334);
        }

        public void setOffsetY(int offsetY)
        {
            this.offsetY = offsetY;
        }

        @Override
        public Object clone()
        {

            try
            {
                AttrBean attrBean = (AttrBean) super.clone();
                if (attrBean == null)
                {
                    attrBean = this;
                }
                return attrBean;
            } catch (Exception e)
            {
                e.printStackTrace();
                return this;
            } catch (Throwable e)
            {
                return this;
            }
        }

    }

    /**
     * Default layout and the fallback in getAttr's catch block; if it is null there, init throws
     * and the NullPointerException leaves getAttr.
     */
    private AttrBean attr;
    private int type;
    private int playTime;
    /**
     * Only the value 1 makes isLeftMask true; any other value means not left-facing.
     */
    private int isLeftMask;
    /**
     * Per-language layouts, searched in list order by findAttrByLang; a null list makes the search
     * throw, which getAttr turns into the default attr.
     */
    private List<AttrBean_EX> mAttrBeanExes;
    private static final long serialVersionUID = 6040232301614878031L;

    public AttrBeanWrap getAttr()
    {
        AttrBeanWrap wrap = new AttrBeanWrap();

        try
        {
            // A tag without "-" such as "fr" is matched by prefix. A tag with "-" such as "pt-BR"
            // must match an entry's language exactly, ignoring case. Both fall back to the first
            // entry starting with "en".
            String tag = MultiLanguageUtil.getInstance().getLocaleTag();

            AttrBean_EX bestAttr = null;
            if (tag.indexOf("-") == -1)
            {
                // Only the bare tag "zh", in any case, takes the default attr directly; a regional
                // tag such as "zh-CN" goes through the language list like any other.
                if (tag.compareToIgnoreCase("zh") == 0) //国内
                {
                    wrap.init(attr);
                    return wrap;
                } else
                {
                    // Prefix match: tag "fr" picks the first entry whose language starts with
                    // "fr", such as "fr-FR".
                    bestAttr = findAttrByLang(tag, false);
                    if (bestAttr == null)
                    {
                        bestAttr = findAttrByLang("en",false);
                    }
                }
            } else
            {
                // Exact match ignoring case, so an entry "pt-br" matches tag "pt-BR" but an entry
                // "pt" does not.
                bestAttr = findAttrByLang(tag, true);
                if (bestAttr == null)
                {
                    bestAttr = findAttrByLang("en",false);
                }
            }

            // 找不到对应语言时抛出异常，回退到默认属性
            wrap.init(bestAttr);

        } catch (Exception e)
        {
            // Reached when no entry matched (init gets null), when the list or tag is null, or
            // when an entry has a null language; any of these uses the default layout.
            wrap.init(attr);
        }
        return wrap;
    }

    /**
     * Returns the first entry in list order that matches, or null. Non-strict matching is a
     * case-sensitive prefix test on the entry's language; strict matching is whole-string equality
     * ignoring case.
     */
    private AttrBean_EX findAttrByLang(String lang, boolean strict)
    {
        AttrBean_EX bestAttr = null;

        for (AttrBean_EX attr : mAttrBeanExes)
        {
            String l = attr.getLanguage();

            if (!strict)
            {
                if (l.startsWith(lang))
                {
                    bestAttr = attr;
                    break;
                }
            } else
            {
                if (l.compareToIgnoreCase(lang) == 0)
                {
                    bestAttr = attr;
                    break;
                }
            }
        }

        return bestAttr;
    }

    public String getMname()
    {
        return mname;
    }

    /**
     *
     * 播放时长
     * @return 播放时长
     */
    public int getPlayTime()
    {
        return playTime;
    }

    public String getRhead()
    {
        return rhead;
    }

    public String getShead()
    {
        return shead;
    }

    public String getVname()
    {
        if (TextUtils.isEmpty(vname))
        {
            return mname;
        }
        return vname;
    }

    /**
     * 是否是向左的礼物
     *
     * @return 是否左向
     */
    public boolean isLeftMask()
    {
        // Example: isLeftMask 1 gives true, while 0 or 2 give false.
        return 1 == isLeftMask;
    }

    /**
     *
     * 是否是Mp4礼物
     * @return boolean
     */
    public boolean isMp4Gift()
    {
        // Only type 1 counts as an MP4 gift.
        return type == 1;
    }

    public void setAttr(AttrBean attr)
    {
        this.attr = attr;
    }

    /**
     * 设置礼物属性
     *
     * @param attrBeanExes 礼物属性
     */
    public void setAttrBeanExes(List<AttrBean_EX> attrBeanExes)
    {
        mAttrBeanExes = attrBeanExes;
    }

    /**
     * 设置礼物名称
     *
     * @param mname 礼物名称
     */
    public void setMname(String mname)
    {
        this.mname = mname;
    }

    /**
     *
     * 设置播放时长
     * @param playTime 播放时长
     */
    public void setPlayTime(int playTime)
    {
        this.playTime = playTime;
    }

    public void setRhead(String rhead)
    {
        this.rhead = rhead;
    }

    public void setShead(String shead)
    {
        this.shead = shead;
    }

    /**
     * Leaves attr, the language list and playTime unset. getAttr then throws unless attr is set or
     * a language entry matches, and for a bare "zh" tag attr is always needed.
     */
    public BigGift(String mname, String shead, String rhead, String vname, int type, int isLeftMask)
    {
        this.mname = mname;
        this.shead = shead;
        this.rhead = rhead;
        this.vname = vname;
        this.type = type;
        this.isLeftMask = isLeftMask;
    }

    /**
     * Shallow: the copy shares attr and the language list with this gift; returns this if copying
     * fails.
     */
    @Override
    public Object clone()
    {

        try
        {
            BigGift bigGift = (BigGift) super.clone();
            if (bigGift == null)
            {
                bigGift = this;
            }
            return bigGift;
        } catch (Exception e)
        {
            e.printStackTrace();
            return this;
        } catch (Throwable e)
        {
            return this;
        }
    }
}
