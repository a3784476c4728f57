package center.tech.zlsg.common.model;

/**
 * The JSON answer of every controller: code, msg and data.
 */
public class ResultMsg {

	private int code;
	private String msg;
	private Object data;

	/**
	 * Takes the message of e and, from a ResultException, its code.
	 */
	public void setResult(Exception e) {
		// Any other exception keeps the code already set, which is 0 if none was.
		msg = e.getMessage();
		if (e instanceof ResultException) {
			code = ((ResultException) e).getCode();
		}
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
