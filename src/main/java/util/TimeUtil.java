/*
 * Returns a Timestamp adsTime days (86,400,000 ms each) after now.
 */
package util;

import java.sql.Timestamp;

public final class TimeUtil {

 public static Timestamp calculateAds(Integer adsTime)
    {
        return new Timestamp(System.currentTimeMillis() + 86_400_000L * adsTime);
    }
}
