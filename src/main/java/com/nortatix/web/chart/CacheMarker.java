package com.nortatix.web.chart;

import java.io.File;
import java.util.Date;

/**
 * Class for keeping track of the cacheability of an image:
 * <ol>
 * <li>keeps track of the time when created; and</li>
 * <li>keeps note of the source JSP page: if the JSP has been modified, the
 * cached image is invalid.</li>
 * </ol>
 */
class CacheMarker {

  /**
   * The time this cache entry was created.
   */
  private long created = System.currentTimeMillis();

  /**
   * The time when the cached data expires.
   */
  private long expiration;

  /**
   * The file corresponding to the source JSP page; may be null.
   */
  private File sourcePage;


  /**
   * Construct a cache marker with a time-out value and an optional source page.
   */
  CacheMarker(long expiryTime, File sourcePage) {
    this.expiration = created + expiryTime;
    this.sourcePage = sourcePage;
  }

  /**
   * Construct a cache marker with a fixed expiration date and an optional
   * source page.
   */
  CacheMarker(Date expirationDate, File sourcePage) {
    this.expiration = expirationDate.getTime();
    this.sourcePage = sourcePage;
  }

  /**
   * Determine if this cache entry is valid.
   * <ol>
   * <li>
   * A time-out check is done, invalidating the entry if the current time is
   * greater than the expiry time.
   * </li>
   * <li>
   * If a source JSP page was supplied, it will checked to see if it has been
   * modified.  If so, the entry is invalidated.
   * </li>
   * </ol>
   */
  boolean isValid() {
    if(System.currentTimeMillis() > expiration ||
       sourcePage != null && sourcePage.lastModified() > created)
      return false;
    return true;
  }
}
