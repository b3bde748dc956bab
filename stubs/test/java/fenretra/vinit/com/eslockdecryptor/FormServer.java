/*
 * Stand-in for the feedback form service, which can't be had here: a small HTTPS form server on
 * localhost that records the fields of each form posted to it. Built with the tests only. Its
 * certificate is made by the JDK's keytool; sslContext() trusts it.
 */
package fenretra.vinit.com.eslockdecryptor;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class FormServer {
  public final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();
  private final HttpsServer server;
  private final SSLContext sslContext;

  public FormServer() throws Exception {
    char[] password = "formserver".toCharArray();
    File keys = File.createTempFile("formserver", ".p12");
    keys.delete();
    Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
        "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "formserver", "-alias", "server",
        "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost").inheritIO().start();
    if (keytool.waitFor() != 0)
      throw new IllegalStateException("keytool failed");
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(keys)) {
      store.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(store, password);
    TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    trustManagers.init(store);
    sslContext = SSLContext.getInstance("TLS");
    sslContext.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
    server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
    // Every request on every path is recorded and answered 200 with no body, whatever its method;
    // pairs without "=" are dropped. The real form service answers a posted form with an HTML
    // page.
    server.createContext("/", exchange -> {
      Map<String, String> fields = new HashMap<>();
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      for (String pair : body.split("&")) {
        String[] field = pair.split("=", 2);
        if (field.length == 2)
          fields.put(URLDecoder.decode(field[0], "UTF-8"), URLDecoder.decode(field[1], "UTF-8"));
      }
      forms.add(fields);
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
  }

  /** The address of a path on this server. */
  public String url(String path) {
    return "https://localhost:" + server.getAddress().getPort() + path;
  }

  /** A context that trusts this server's certificate. */
  public SSLContext sslContext() {
    return sslContext;
  }

  public void stop() {
    server.stop(0);
  }
}
