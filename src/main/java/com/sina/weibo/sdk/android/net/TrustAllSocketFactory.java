/*
 * An Apache HttpClient SSLSocketFactory whose two createSocket overrides take their sockets from
 * its own TLS SSLContext. That context is initialised with a TrustAllManager, so certificate
 * checks on these sockets follow that manager. The keystore given to the constructor goes only to
 * the superclass.
 */
package com.sina.weibo.sdk.android.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory extends SSLSocketFactory {
   /**
    * This field initialiser runs after super(keystore) returns but before the constructor body, so
    * the context already exists when init is called.
    */
   SSLContext sslContext = SSLContext.getInstance("TLS");

   public TrustAllSocketFactory(KeyStore keystore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
      super(keystore);
      TrustAllManager tm = new TrustAllManager(this);
      // Null key managers mean no client certificate is offered, and a null SecureRandom selects
      // the provider's default.
      this.sslContext.init(null, new TrustManager[]{tm}, null);
   }

   @Override
   public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
      // Layers TLS over a socket that is already connected, wrapping it for the given host and
      // port.
      return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
   }

   @Override
   public final Socket createSocket() throws IOException {
      return this.sslContext.getSocketFactory().createSocket();
   }
}
