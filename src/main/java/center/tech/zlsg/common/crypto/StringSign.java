package center.tech.zlsg.common.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

public class StringSign {

	/**
	 * @return true when params[signName] equals, ignoring case, the hex MD5 of the other parameters
	 *         sorted by name and joined as name=value with '&', followed by key
	 */
	public static boolean checkSign(Map<String, String> params, String key, String signName) {
		String sign = params.get(signName);
		if (sign == null) {
			return false;
		}
		StringJoiner text = new StringJoiner("&");
		// Sorting by name makes the text independent of the request's parameter order: {b=2, a=1}
		// with key k hashes "a=1&b=2k". A null value is joined as "name=null".
		new TreeMap<>(params).forEach((name, value) -> {
			if (!name.equals(signName)) {
				text.add(name + "=" + value);
			}
		});
		String md5 = DigestUtils.md5DigestAsHex((text + key).getBytes(StandardCharsets.UTF_8));
		return sign.equalsIgnoreCase(md5);
	}
}
