/*
 * Forwards every client and server certificate check to the platform's default X509 trust manager.
 * That delegate is looked up once, at construction, from a TrustManagerFactory initialised with
 * the default key store. If no delegate is found, each check throws CertificateException and no
 * accepted issuers are reported. TrustAllSocketFactory installs an instance as the only trust
 * manager of its TLS context.
 */
package com.sina.weibo.sdk.android.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
   final TrustAllSocketFactory owner;
   // Certificate checks are delegated to the platform's default trust store.
   private final X509TrustManager systemTrustManager;

   TrustAllManager(TrustAllSocketFactory owner) {
      this.owner = owner;
      this.systemTrustManager = findSystemTrustManager();
   }

   /**
    * Returns the first X509TrustManager that the default-algorithm factory offers, or null if the
    * factory fails or offers none; such failures are printed, not thrown.
    */
   private static X509TrustManager findSystemTrustManager() {
      try {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         // A null KeyStore makes the factory use the system's default trusted certificates.
         factory.init((KeyStore) null);
         for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
               return (X509TrustManager) manager;
            }
         }
      } catch (GeneralSecurityException e) {
         e.printStackTrace();
      }
      return null;
   }

   public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      // Without a delegate the chain is rejected rather than accepted.
      if (this.systemTrustManager == null) {
         throw new CertificateException("No system trust manager available");
      }
      this.systemTrustManager.checkClientTrusted(chain, authType);
   }

   public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      if (this.systemTrustManager == null) {
         throw new CertificateException("No system trust manager available");
      }
      this.systemTrustManager.checkServerTrusted(chain, authType);
   }

   public final X509Certificate[] getAcceptedIssuers() {
      if (this.systemTrustManager == null) {
         return new X509Certificate[0];
      }
      return this.systemTrustManager.getAcceptedIssuers();
   }
}
