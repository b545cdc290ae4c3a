/*
 * Plain mutable holder for one banner entry: seven string fields and one int, each read and
 * written only through its own getter and setter. There is no validation and no defaults beyond
 * Java's null and zero.
 */
package com.fenvilin.showlive.main.homepage.tabcontent.data;

public class BannerListEntity {

    /**
     * The id and order_id are kept as strings, so comparing them needs equals rather than numeric
     * checks.
     */
    private String id;
    private String href;
    private String url;
    private String type;
    private String open_type;
    private String order_id;
    /**
     * The tripartite field is the only numeric field and reads 0 until it is set.
     */
    private int tripartite;
    private String client_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getTripartite() {
        return tripartite;
    }

    public void setTripartite(int tripartite) {
        this.tripartite = tripartite;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }
}
