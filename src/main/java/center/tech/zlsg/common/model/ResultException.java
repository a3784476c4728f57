package center.tech.zlsg.common.model;

/**
 * An error answer: its message and code go into the ResultMsg that the controller returns.
 */
public class ResultException extends RuntimeException {

	private final int code;

	/**
	 * The code is read by ResultMsg.setResult.
	 */
	public ResultException(String msg, int code) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
