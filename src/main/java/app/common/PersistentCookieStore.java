/*
 * Implements java.net.CookieStore with an in-memory map from URI to cookie set, mirrored into a
 * SharedPreferences file so cookies survive restarts. Each cookie is saved under a key made of its
 * stored URI, a pipe and its name, with a value produced by SerializableHttpCookie; loadCookies
 * rebuilds the map from those entries when the store is created. add files a cookie under its own
 * domain and path. get collects cookies from every stored URI that matches the request by domain
 * suffix and path prefix, and expired cookies are purged from the map and from preferences as they
 * are found.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quadaren.fridae.utils.SerializableHttpCookie;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistentCookieStore implements CookieStore {
  private static final String TAG = "i";

  private Map<URI, Set<HttpCookie>> cookies;
  private SharedPreferences prefs;

  public PersistentCookieStore(Context context) {
    if (context != null) {
      prefs = context.getSharedPreferences("aeCookies", 0);
      loadCookies();
    }
  }

  private boolean domainMatches(String domain, String host) {
    return host.equals(domain) || host.endsWith("." + domain);
  }

  /**
   * A stored path matches itself, anything under it when it ends in a slash, or anything that
   * continues it with a slash: /a matches /a and /a/b but not /ab.
   */
  private boolean pathMatches(String path, String pathToMatch) {
    return pathToMatch.equals(path) ||
        (pathToMatch.startsWith(path) && path.charAt(path.length() - 1)=='/') ||
        (pathToMatch.startsWith(path) && pathToMatch.substring(path.length()).charAt(0)=='/');
  }

  private static URI withDomain(URI uri, HttpCookie cookie) {
    String domain;
    String scheme;
    String path;

    if (cookie.getDomain() != null) {
      // Remove the dot prefix.
      domain = cookie.getDomain();
      if (domain.charAt(0) == '.') {
        domain = domain.substring(1);
      }
      try {
        scheme = uri.getScheme() == null ? "http" : uri.getScheme();
        path = cookie.getPath() == null ? "/" : cookie.getPath();
        uri = new URI(scheme, domain, path, null);
      } catch (URISyntaxException e) {
        Log.w(TAG, e);
      }
    }
    return uri;
  }

  /**
   * A cookie stored under several matching URIs appears once for each of them. Expired cookies are
   * left out of the result and removed from the map and from preferences under their stored URI.
   */
  private List<HttpCookie> cookiesForUri(URI uri){
    List<HttpCookie> result = new ArrayList<>();
    Map<URI, Set<HttpCookie>> map = this.cookies;

    if (map!=null){
      for (URI storedUri : map.keySet()) {
        if (domainMatches(storedUri.getHost(), uri.getHost()) && pathMatches(storedUri.getPath(), uri.getPath())) {
          Set<HttpCookie> stored = map.get(storedUri);
          // Expired cookies are collected first and removed after the loop, because removing from
          // the set while iterating over it would throw ConcurrentModificationException.
          List<HttpCookie> expired = new ArrayList<>();
          for (HttpCookie cookie : stored) {
            if (cookie.hasExpired()) {
              expired.add(cookie);
            }
          }
          if (!expired.isEmpty()) {
            stored.removeAll(expired);
            removeAllFromStorage(storedUri, expired);
          }
          result.addAll(stored);
        }
      }
    }

    return result;
  }

  @SuppressWarnings("unchecked")
  private void loadCookies() {
    this.cookies = new HashMap<>();
    Map<String,String> all = (Map<String,String>)prefs.getAll();

    for(Map.Entry<String,String> entry : all.entrySet()) {
      // Keys are stored as "uri|cookieName"
      String[] uriParts = entry.getKey().split("\\|", 2);
      try {
        URI uri = new URI(uriParts[0]);
        String serializedCookie = entry.getValue();
        SerializableHttpCookie serializer = new SerializableHttpCookie();
        HttpCookie cookie = serializer.decode(serializedCookie);

        Set<HttpCookie> cookies = this.cookies.get(uri);

        // Use nested sets to store cookies for this URL
        if (cookies == null) {
          cookies = new HashSet<>();
          this.cookies.put(uri, cookies);
        }
        cookies.add(cookie);
      } catch (URISyntaxException e) {
        Log.w(TAG, e);
      }
    }
  }

  private void clearStorage() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.clear();
    editor.apply();
  }

  private void removeFromStorage(URI uri, HttpCookie cookie) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.remove(uri.toString() + "|" + cookie.getName());
    editor.apply();
  }

  private void removeAllFromStorage(URI uri, List<HttpCookie> cookiesToRemove) {
    SharedPreferences.Editor editor = prefs.edit();

    for (HttpCookie cookie : cookiesToRemove) {
      editor.remove(uri.toString() + "|" + cookie.getName());
    }
    editor.apply();
  }

  private void saveToStorage(URI uri, HttpCookie cookie) {
    SharedPreferences.Editor editor = prefs.edit();
    SerializableHttpCookie serializer = new SerializableHttpCookie();
    String encoded = serializer.encode(cookie);
    String key = uri.toString() + "|" + cookie.getName();
    editor.putString(key, encoded);
    editor.apply();
  }

  @Override
  public synchronized void add(URI uri, HttpCookie cookie) {
    Set<HttpCookie> cookies = null;
    // If the cookie names a domain, store it under that domain and the cookie's path.
    uri = withDomain(uri, cookie);
    cookies = this.cookies.get(uri);

    // Use nested sets to store cookies for this URL
    if (cookies == null) {
      cookies = new HashSet<>();
      this.cookies.put(uri, cookies);
    }

    // Replace an equal cookie with the new one
    cookies.remove(cookie);
    // The remove above is needed because HashSet.add keeps an existing equal element, so without
    // it the new cookie's value and expiry would be ignored in memory while storage got the new
    // one.
    cookies.add(cookie);

    // Save cookie to persistence
    saveToStorage(uri, cookie);
  }

  @Override
  public synchronized List<HttpCookie> get(URI uri) {
    return cookiesForUri(uri);
  }

  @Override
  public synchronized List<HttpCookie> getCookies() {
    List<HttpCookie> all = new ArrayList<>();
    // Each stored URI is queried through cookiesForUri, so expired cookies are purged here too,
    // and a cookie whose set matches several stored URIs is added once per match.
    for (URI uri : this.cookies.keySet()) {
      all.addAll(cookiesForUri(uri));
    }

    return all;
  }

  @Override
  public synchronized List<URI> getURIs() {
    return new ArrayList<>(cookies.keySet());
  }

  @Override
  public synchronized boolean remove(URI uri, HttpCookie cookie) {
    boolean status = false;
    // Looks up the exact key given, without the domain rewriting that add applies, so the URI must
    // match the one the cookie was stored under, as returned by getURIs.
    Set<HttpCookie> cookies = this.cookies.get(uri);

    // Remove cookies from session
    if (cookies != null && cookies.remove(cookie)) {
      status = true;
    }

    // Remove cookies from persistence
    if (status)
      removeFromStorage(uri, cookie);

    return status;
  }

  @Override
  public synchronized boolean removeAll() {
    cookies.clear();
    clearStorage();
    return true;
  }
}
