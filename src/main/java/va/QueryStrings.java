package va;

import java.util.HashMap;
import java.util.Map;

import ta.UrlCodec;

/**
 * Provides methods to convert 'query' strings into maps (key-value pairs) and back.
 *
 */
public abstract class QueryStrings {

    /**
     * Take a string argument, and return a map containing the key-value
     * pairs found in it; pairs must be separated by ampersand (&) and each
     * key separated from its value by an equals (=) sign. Keys and values are decoded.
     *
     * @param param
     *              string argument to be parsed to key-value pair mapping
     *
     * @return Map
     */
    public static Map<String, String> parseQuery(String param) {

        Map<String, String> map = new HashMap<>();

        // split drops trailing empty pieces, so "a=1&" yields one pair.
        String[] keyVals = param.split("&");
        for (String keyValString : keyVals) {

            // Splits on the first '=' only, so "a=b=c" maps "a" to "b=c" and "a" alone maps to "". A repeated
            // key keeps its last value.
            String[] keyVal = keyValString.split("=", 2);
            map.put(UrlCodec.decode(keyVal[0]),
                    ((keyVal.length > 1)? UrlCodec.decode(keyVal[1]) : ""));
        }

        return map;
    }

    /**
     * Take a map argument, and render a string containing key-value
     * pairs, each pair being separated by ampersand (&) and key-value
     * being represented with equals (=) for each pair. Keys and values are encoded.
     *
     * @param params
     *              map argument containing values to be parsed to key-value pair string
     *
     * @return String containing keys and values delimited by '&' and '='
     */
    public static String buildQuery(Map<String, String> params) {

        StringBuilder queryBuilder = new StringBuilder();

        // Pair order follows the map's iteration order, and a HashMap gives no fixed order.
        for (Map.Entry<String, String> entry : params.entrySet()) {

            if (queryBuilder.length() > 0) {
                queryBuilder.append("&");
            }

            queryBuilder.append(UrlCodec.encode(entry.getKey()));
            queryBuilder.append("=");
            queryBuilder.append(UrlCodec.encode(entry.getValue()));
        }

        return queryBuilder.toString();
    }
}
