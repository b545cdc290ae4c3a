// Stand-in for the KSYun live SDK (com.ksyun.media, not served; native) ImgTexFilterMgt: the streamer's
// chain of texture filters: the built-in beauty filter of the chosen type (0 = none), then the
// extra filter the app sets.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.List;

public class ImgTexFilterMgt {
    public static final int KSY_FILTER_BEAUTY_DISABLE = 0;

    private final List<ImgFilterBase> mFilters = new ArrayList<>();
    private ImgFilterBase mExtraFilter;

    public synchronized void setFilter(GLRender glRender, int type) {
        mFilters.clear();
        if (type != KSY_FILTER_BEAUTY_DISABLE) {
            mFilters.add(new ImgTexFilter(glRender));
        }
    }

    public synchronized List<ImgFilterBase> getFilter() {
        return new ArrayList<>(mFilters);
    }

    public synchronized void setExtraFilter(ImgFilterBase filter) {
        mExtraFilter = filter;
    }

    public synchronized ImgFilterBase getExtraFilter() {
        return mExtraFilter;
    }
}
