import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * Queries a version URL for the current product version.
 */
public class VersionChecker {

  /**
   * The method <b>isNewVersion</b> queries the server date of
   * thisVersionUrl; it currently always returns false.
   *
   * @return boolean false
   */

  public boolean isNewVersion(String thisVersionUrl) {
    boolean result = false;
    try {
      URL url = new URL(thisVersionUrl);
      URLConnection urlConnection = url.openConnection();
      urlConnection.setUseCaches(false);
      urlConnection.setDoInput(true);
      Date date = new Date(urlConnection.getDate());
    } catch (Exception ignored) {
    }
    return result;
  }

  public String getVersion(String thisVersionUrl) {
    String result = null;
    try {
      URL url = new URL(thisVersionUrl);
      URLConnection urlConnection = url.openConnection();
      urlConnection.setDoInput(true);
      BufferedReader bufferedReader =
          new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
      String strTemp = bufferedReader.readLine();
      while (strTemp != null) {
        result = strTemp;
        break;
      }
      bufferedReader.close();
    } catch (Exception ignored) {
    }
    return result;
  }
}
