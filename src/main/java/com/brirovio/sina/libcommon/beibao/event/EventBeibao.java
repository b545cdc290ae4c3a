/*
 * Event type with no fields; only its class carries meaning.
 */
package com.brirovio.sina.libcommon.beibao.event;

public class EventBeibao {

}
