/*
 * Holds a server reply made of a numeric code, a message and an InfoBean with an ip and a port.
 * toString joins these into one line; for code 200, ip "h" and port 80 it gives "code200ip:h
 * port:80".
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class ProxyServerInfo {

    private int code;
    private InfoBean info;
    private String msg;


    public int getCode() {
        return this.code;
    }

    public InfoBean getInfo() {
        return this.info;
    }

    public String getMsg() {
        return this.msg;
    }


    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // A null info makes readIp throw NullPointerException, which is caught here, so toString
        // returns an empty string instead.
        try {
            return "code" + code + "ip:" + InfoBean.readIp(info) + " port:" + InfoBean.readPort(info);
        } catch (Exception e) {
            return "";
        }
    }

    public static class InfoBean {
        private String ip;
        private int port;


        public String getIp() {
            return this.ip;
        }

        public int getPort() {
            return this.port;
        }

        /**
         * Reads the private fields directly and does no null check; a null bean throws, which
         * toString relies on.
         */
        static String readIp(InfoBean bean){
            return bean.ip;
        }

        static int readPort(InfoBean bean){
            return bean.port;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }
}
