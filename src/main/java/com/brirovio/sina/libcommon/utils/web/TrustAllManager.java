/*
 * X509TrustManager that delegates every client and server certificate check to the platform's
 * default trust manager, so its verdicts match the system trust store. It looks up that delegate
 * afresh on each call, from a TrustManagerFactory initialised with the default key store.
 */
package com.brirovio.sina.libcommon.utils.web;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted (X509Certificate[] chain, String authType) throws CertificateException {
            platformManager ().checkClientTrusted (chain, authType);
        }

        @Override
        public void checkServerTrusted (X509Certificate[] chain, String authType) throws CertificateException {
            platformManager ().checkServerTrusted (chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers () {
            try {
                return platformManager ().getAcceptedIssuers ();
            } catch (CertificateException e) {
                // If no platform manager can be obtained, an empty issuer list is returned instead
                // of an exception.
                return new X509Certificate[0];
            }
        }

        private static X509TrustManager platformManager () throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance (TrustManagerFactory.getDefaultAlgorithm ());
                // A null KeyStore makes the factory use the platform's default trust store.
                factory.init ((KeyStore) null);
                // Returns the first X509 manager the factory offers. If none is found or setup
                // fails, a CertificateException is thrown, which callers of the check methods see
                // as a rejected chain.
                for (TrustManager tm : factory.getTrustManagers ()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException (e);
            }
            throw new CertificateException ("No X509TrustManager available");
        }
    }
