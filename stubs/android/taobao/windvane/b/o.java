// Stand-in for the hybrid web library (not served here): domain rules; a URL's host is matched whole against the pattern.
package android.taobao.windvane.b;

import android.net.Uri;

import java.util.regex.Pattern;

public class o {
    public static String DOMAIN_PATTERN;
    public static String THIRD_PARTY_DOMAIN_PATTERN;

    public static boolean isTrustedUrl(String url) {
        return hostMatches(DOMAIN_PATTERN, url);
    }

    public static boolean isThirdPartyUrl(String url) {
        return hostMatches(THIRD_PARTY_DOMAIN_PATTERN, url);
    }

    private static boolean hostMatches(String pattern, String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return pattern != null && host != null && Pattern.matches(pattern, host);
    }
}
