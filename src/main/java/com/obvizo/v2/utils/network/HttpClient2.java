/*
 * Performs HTTP GET and POST requests through the Apache HttpClient API and packs each response
 * into an HttpResult. Each call builds a fresh DefaultHttpClient from the shared HTTPParams using
 * createClient, logs the request and response, and copies the status code, unread body stream,
 * headers and Last-Modified time into the result. Failures are logged, never thrown: the caller
 * always gets a result, which keeps its defaults (code -1, no stream) for any field not set before
 * the failure.
 */
package com.obvizo.v2.utils.network;

import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;

import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpClient2 extends AbstractHttpClient {

  private final static String TAG = HttpClient2.class.getSimpleName();
  /**
   * Lazily created by instance(); every caller shares one HTTPParams, so setParams affects all
   * later requests.
   */
  private static HttpClient2 instance;

  public static synchronized HttpClient2 instance() {
    if (instance == null) {
      instance = new HttpClient2();
    }

    return instance;
  }

  /**
   * Implicitly runs the no-argument AbstractHttpClient constructor, which installs default
   * HTTPParams. When Utils.hasFroyo_API8() is false, it also sets the JVM-wide http.keepAlive
   * property, which affects the whole process.
   */
  private HttpClient2() {

    if (!Utils.hasFroyo_API8()) {
      System.setProperty("http.keepAlive", "false");
    }
  }

  /**
   * Joins URL, headers, method and protocol into one multi-line verbose log entry.
   */
  private static void logRequest(HttpRequestBase r) {
    StringBuilder requestInfos = new StringBuilder();

    requestInfos.append("[Request URL] " + r.getURI() + "\n");

    for (Header h : r.getAllHeaders()) {
      requestInfos.append("[Request header] " + h.getName() + ": " + h.getValue() + "\n");
    }

    requestInfos.append("[Request method] " + r.getMethod() + "\n");
    requestInfos.append("[Request protocol] " + r.getProtocolVersion() + "\n");

    GBLog.v(TAG, requestInfos.toString());
  }

  private static void logResponse(HttpResponse r) {
    StringBuilder responseInfos = new StringBuilder();

    for (Header h : r.getAllHeaders()) {
      responseInfos.append("[Response header] " + h.getName() + ": " + h.getValue() + "\n");
    }

    StatusLine sl = r.getStatusLine();
    responseInfos.append("[Response code] " + sl.getStatusCode() + "\n");

    GBLog.v(TAG, responseInfos.toString());
  }

  /**
   * Builds an HTTP/1.1, UTF-8 client with a 5000 ms connect timeout and a 30000 ms read timeout.
   * It registers http on port 80 and https on port 443, adds basic-auth credentials and a proxy
   * when those are set, and returns a plain DefaultHttpClient without these settings if any step
   * throws.
   */
  private DefaultHttpClient createClient() {
    DefaultHttpClient client;
    try {
      final HttpParams httpParameters = new BasicHttpParams();

      HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
      HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");

      // Set the timeout in milliseconds until a connection is established.
      HttpConnectionParams.setConnectionTimeout(httpParameters, mParams.CONNECTION_TIMEOUT);
      // Set the default socket timeout (SO_TIMEOUT)
      // in milliseconds which is the timeout for waiting for data.
      HttpConnectionParams.setSoTimeout(httpParameters, mParams.READ_TIMEOUT);

      SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

      final SchemeRegistry registry = new SchemeRegistry();
      final PlainSocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
      registry.register(new Scheme("http", socketFactory, 80));
      registry.register(new Scheme("https", sf, 443));

      // A new connection manager is created on every call, so requests never share pooled
      // connections.
      final ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParameters, registry);

      client = new DefaultHttpClient(ccm, httpParameters);

      if (mParams.BASIC_AUTH != null) {
        GBLog.v(TAG, "Set credentials");
        final String first = mParams.BASIC_AUTH.first;
        final String second = mParams.BASIC_AUTH.second;

        final UsernamePasswordCredentials c = new UsernamePasswordCredentials(first, second);
        final BasicCredentialsProvider cP = new BasicCredentialsProvider();
        // AuthScope.ANY offers the same credentials to any host and realm that asks for them.
        cP.setCredentials(AuthScope.ANY, c);

        client.setCredentialsProvider(cP);
      }

      if (mParams.PROXY_HOST != null) {
        HttpParams params = client.getParams();
        // PROXY_PORT is a constant, so the proxy is always reached on port 80.
        params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
            new HttpHost(mParams.PROXY_HOST, mParams.PROXY_PORT, "http"));
      }

    } catch (final Exception e) {
      client = new DefaultHttpClient();
    }
    return client;
  }

  /**
   * Works the same way as get, but sends postEntity as the request body and adds no query string.
   */
  public HttpResult post(String url, HttpEntity postEntity) {
    final DefaultHttpClient client = createClient();
    final HttpResult r = new HttpResult();
    GBLog.d(TAG, url);
    try {
      // Create request
      final HttpPost request = new HttpPost(url);
      request.setHeader("Accept-Charset", "utf-8");

      // Set POST entities
      request.setEntity(postEntity);

      // Logging request
      logRequest(request);

      // Perform request
      final HttpResponse resp = client.execute(request);

      // Logging response
      logResponse(resp);

      final HttpEntity entity = resp.getEntity();

      // The code and stream are stored first, so a later failure, such as an unparsable
      // Last-Modified value, still leaves them in the result.
      r.setHTTPCode(resp.getStatusLine().getStatusCode());
      // If the response has no entity, this line throws and the generic catch logs it, leaving the
      // code set but no stream or headers.
      r.setDownloadStream(entity.getContent());
      // Each header name maps to a one-element list, and put overwrites earlier entries. For
      // example, with two Set-Cookie headers, only the second value is kept.
      final Map<String, List<String>> headers = new HashMap<String, List<String>>();
      for (Header h : resp.getAllHeaders()) {
        final List<String> value = new ArrayList<String>(1);
        value.add(h.getValue());
        headers.put(h.getName(), value);
      }
      r.setHeaders(headers);

      final Header lastModified = resp.getFirstHeader("Last-Modified");
      if (lastModified != null && lastModified.getValue() != null) {
        // The value is converted from milliseconds to whole seconds, so a getTime() of 90,500
        // stores 90. A parse failure throws and is caught by the generic catch.
        final Date d = DateUtils.parseDate(lastModified.getValue());
        r.setLastModifiedTimestamp(d.getTime() / 1000);
      }
    } catch (final InterruptedIOException e) {
      // SocketTimeoutException extends InterruptedIOException, so a read that waits past 30000 ms
      // is logged here at info level rather than as an error.
      GBLog.i(TAG, String.format("Request was interrupted (%s). Abort.", url));
    } catch (final Exception e) {
      GBLog.e(TAG, "Error while performing GET", e);
    }

    return r;
  }

  @Override
  public HttpResult get(String url, Map<String, String> params) {
    final DefaultHttpClient client = createClient();
    final HttpResult r = new HttpResult();
    GBLog.d(TAG, url);
    try {
      // Set params
      if (params != null && !params.isEmpty()) {
        // Keys and values are appended URL-encoded as UTF-8, in the map's own iteration order; for
        // a=1 and b=2 the url gets "?a=1&b=2".
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        Map.Entry<String, String> param;
        StringBuilder bodyBuilder = new StringBuilder("?");

        while (iterator.hasNext()) {
          param = iterator.next();
          // A null key or value makes URLEncoder throw; the generic catch logs it, no request is
          // sent and the result keeps its defaults.
          bodyBuilder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
              .append(URLEncoder.encode(param.getValue(), "UTF-8"));
          if (iterator.hasNext())
            bodyBuilder.append('&');
        }

        url += bodyBuilder.toString();
      }

      // Create request
      final HttpGet request = new HttpGet(url);
      request.setHeader("Accept-Charset", "utf-8");

      // Logging request
      logRequest(request);

      // Perform request
      final HttpResponse resp = client.execute(request);

      // Logging response
      logResponse(resp);

      final HttpEntity entity = resp.getEntity();

      r.setHTTPCode(resp.getStatusLine().getStatusCode());
      r.setDownloadStream(entity.getContent());
      final Map<String, List<String>> headers = new HashMap<String, List<String>>();
      for (Header h : resp.getAllHeaders()) {
        final List<String> value = new ArrayList<String>(1);
        value.add(h.getValue());
        headers.put(h.getName(), value);
      }
      r.setHeaders(headers);

      final Header lastModified = resp.getFirstHeader("Last-Modified");
      if (lastModified != null && lastModified.getValue() != null) {
        final Date d = DateUtils.parseDate(lastModified.getValue());
        r.setLastModifiedTimestamp(d.getTime() / 1000);
      }
    } catch (final InterruptedIOException e) {
      GBLog.i(TAG, String.format("Request was interrupted (%s). Abort.", url));
    } catch (final Exception e) {
      GBLog.e(TAG, "Error while performing GET", e);
    }

    // Never null; callers should check getHTTPCode or is2XX before reading the stream.
    return r;
  }
}
