package center.tech.zlsg.common.util;

public class Utils {

	/**
	 * @return the number in s, or null when s is no number
	 */
	public static Long valueOfLong(String s) {
		try {
			// A null s also gives null, since Long.valueOf throws NumberFormatException for it.
			return Long.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static long currentSecondL() {
		// Milliseconds are cut off, not rounded.
		return System.currentTimeMillis() / 1000;
	}
}
