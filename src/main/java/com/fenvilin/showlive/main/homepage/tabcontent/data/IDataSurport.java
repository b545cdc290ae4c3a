/*
 * Abstract base for a paged list source. Subclasses implement init, refresh, load-more and
 * release, and push each result to the IDataResponse given through setCallBack, tagged
 * TYPE_REFRESH, TYPE_MORE or TYPE_ERROR.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

import java.util.List;

public abstract class IDataSurport {

    public static final int TYPE_REFRESH = 0;
    public static final int TYPE_MORE  = 1;
    public static final int TYPE_ERROR = 2;

    /**
     * Null until setCallBack is called, so subclasses check it before reporting.
     */
    protected IDataResponse mDataResponse;

    /**
     * 初始化操作：比如数据的初始化
     */
    public abstract void init();

    /**
     * 进行加载更多数据
     */
    public abstract void onLoadMore();

    /**
     * 进行数据刷新操作
     */
    public abstract void refresh();

    public abstract void relase();

    public void setCallBack(IDataResponse dataResponse){
        this.mDataResponse = dataResponse;
    }

    public interface IDataResponse<T> {

        void onDataReturn(List<T> datas,int type, boolean others);
    }
}
