package center.tech.zlsg.common.util;

public class UNumberUtil {

	/**
	 * @return true when value lies within span of center
	 */
	public static boolean range(long value, long span, long center) {
		// The bound is inclusive: value 5, span 2, center 3 is true, and so is value 1.
		return Math.abs(value - center) <= span;
	}
}
