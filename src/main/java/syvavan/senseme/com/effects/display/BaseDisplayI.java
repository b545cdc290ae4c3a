/*
 * Interface with no methods of its own, holding only an empty nested QueryFacesListener interface.
 */
package syvavan.senseme.com.effects.display;

/**
 * 继承 特效主类，就可以做各项美颜设置的各种必备业务工作。
 */
public interface BaseDisplayI {

    interface QueryFacesListener {
    }
}
