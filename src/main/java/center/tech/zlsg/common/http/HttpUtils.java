package center.tech.zlsg.common.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import javax.servlet.http.HttpServletRequest;

public class HttpUtils {

	/**
	 * @return the first value of each request parameter
	 */
	public static Map<String, String> getParameterMap(HttpServletRequest request) {
		Map<String, String> params = new HashMap<>();
		// A parameter given without values maps to null.
		request.getParameterMap().forEach((name, values) -> params.put(name, values.length > 0 ? values[0] : null));
		return params;
	}

	/**
	 * @return url?name=value&..., the values URL-encoded only when encode is true; a null value is sent empty
	 */
	public static String linkUrlParams(String url, Map<String, String> params, boolean encode) {
		StringJoiner query = new StringJoiner("&");
		params.forEach((name, value) -> {
			String v = value == null ? "" : value;
			// Only values are encoded, never names; "li ming" becomes "li+ming" and "web&app"
			// becomes "web%26app". Without encode, an & or = inside a value splits it into extra
			// parameters.
			query.add(name + "=" + (encode ? URLEncoder.encode(v, StandardCharsets.UTF_8) : v));
		});
		// An empty map still yields "url?".
		return url + "?" + query;
	}
}
