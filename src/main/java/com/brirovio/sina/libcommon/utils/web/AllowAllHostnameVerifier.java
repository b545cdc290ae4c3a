/*
 * Checks hostnames by handing each one to the platform's default HttpsURLConnection verifier, so
 * it accepts exactly what that verifier accepts.
 */
package com.brirovio.sina.libcommon.utils.web;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify (String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier ().verify (s, sslSession);
        }
    }
