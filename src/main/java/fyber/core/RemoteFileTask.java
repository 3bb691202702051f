/*
 * Callable that fetches the body at a URL through HttpRequest, returning null instead of throwing
 * when the request fails or never opens.
 */
package fyber.core;

import java.io.IOException;
import java.util.concurrent.Callable;

import support.Logger;

public final class RemoteFileTask implements Callable {
  public String url;
  
  public RemoteFileTask(String url) { this.url = url; }
  
  @Override
  public final Object call() throws Exception {
    try {
      String url = this.url;
      HttpRequest connection = new HttpRequest(url);
      connection.open();
      // An unopened connection becomes an IOException, so it takes the same logged, null-returning
      // path as network errors.
      if (!connection.opened) {
        throw new IOException("The connection has not been opened yet.");
      }
      return connection.body;
    } catch (IOException iOException) {
      Logger.error("RemoteFileOperation", iOException.getMessage(), iOException);
      return null;
    } 
  }
}
