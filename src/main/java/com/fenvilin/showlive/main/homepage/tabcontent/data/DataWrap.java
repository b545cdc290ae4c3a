/*
 * Event payloads for the tab data bus. DataLoad carries a request: tab config, page and action.
 * DataReturn carries the result together with the request it answers, the list, the page, the type
 * and the end flag.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

import com.brirovio.sina.libcommon.zhiboentity.PageTabEntityConfig;

public class DataWrap {

    /**
     * Request data
     */
    public static class DataLoad {
        /**
         * The values for nAction; DataService acts on exactly these three.
         */
        public static final int ACTION_REFRESH = 0, ACTION_LOADMORE = 1, ACTION_GETALL = 2;
        int nAction;
        int nPage;

        public int getnAction() {
            return nAction;
        }

        public int getnPage() {
            return nPage;
        }

        public Object getTabEntityConfig() {
            return tabEntityConfig;
        }

        Object tabEntityConfig;

        public DataLoad(PageTabEntityConfig tabConfig, int nPage, int action) {
            this.tabEntityConfig = tabConfig;
            this.nPage = nPage;
            nAction = action;
        }


    }

    public static class DataReturn {
        /**
         * The values for dataType; loader callbacks pass their own type through, and GETALL
         * replies use 0, the value of TYPE_REFRESH.
         */
        public final static int TYPE_REFRESH = 0, TYPE_MORE = 1, TYPE_ERROR = 2;
        Object objRequest;

        /**
         * The isEnd field has no getter, so only code in this package can read it.
         */
        boolean isEnd;

        public Object getObjRequest() {
            return objRequest;
        }

        public int getnPage() {
            return nPage;
        }

        int nPage;

        public Object getData() {
            return data;
        }

        public int getDataType() {
            return dataType;
        }

        int dataType;
        Object data;

        public DataReturn(Object request, Object datas, int nPage, int dataType, boolean isEnd) {
            this.objRequest = request;
            this.data = datas;
            this.nPage = nPage;
            this.dataType = dataType;
            this.isEnd = isEnd;
        }
    }

}
