/*
 * Empty public interface in the retrofit2 package that declares no members.
 */
package com.brirovio.sina.dr.retrofit2;

public interface BaseApi {
}
