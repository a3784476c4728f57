/*
 * Verifies signed request parameters. adapterCheckSign collects the request's parameters into a
 * map and passes them to checkSign. checkSign requires a matching appid, a numeric time within a
 * 300-second window of the current second, and a valid signature over the map under one of two
 * configured keys. checkSign reports a failure as a ResultException. adapterCheckSign turns that
 * exception into a JSON error body written straight to the response, then returns false.
 */
package center.tech.zlsg.dip.ctl;

import center.tech.zlsg.common.crypto.StringSign;
import center.tech.zlsg.common.http.HttpUtils;
import center.tech.zlsg.common.model.ResultException;
import center.tech.zlsg.common.model.ResultMsg;
import center.tech.zlsg.common.util.UNumberUtil;
import center.tech.zlsg.common.util.Utils;

import com.alibaba.fastjson.JSON;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public class BaseCtl {

	private static final Logger log = LoggerFactory.getLogger(BaseCtl.class);

	@Value("${app.id}")
	private String app_id;

	@Value("${app.key}")
	private String app_key;

	@Value("${app.gskey}")
	private String gs_key;


	/**
	 * Returns true only when checkSign passes. On a ResultException the writer has already been
	 * written and closed, so a caller must not write to the response again. Any other exception is
	 * logged and yields false with nothing written.
	 */
	public boolean adapterCheckSign(String key,HttpServletRequest request, HttpServletResponse response) throws Exception {
		ResultMsg resultMsg = new ResultMsg();
		try {
			if(!checkSign(HttpUtils.getParameterMap(request), key)){
				return false;
			}
		} catch (ResultException e) {
			resultMsg.setResult(e);
			response.setContentType("application/json;charset=UTF-8");
			response.setCharacterEncoding("UTF-8");
			try (PrintWriter out = response.getWriter()) {
				out.write(JSON.toJSONString(resultMsg));
				out.flush();
			}
			return false;
		} catch (Exception e) {
			log.error("BaseCtl.checkSign():" + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * A null map returns false without an exception, so adapterCheckSign then returns false and
	 * writes no body.
	 */
	public boolean checkSign(Map<String,String> params,String key) throws ResultException {
		if(null==params){
			return false;
		}
		String appid = params.get("appid");
		if(!StringUtils.equals(appid,app_id)){
			throw new ResultException("AppID错误!",-1);
		}
		
		Long time = Utils.valueOfLong(params.get("time"));
		if(null==time){
			throw new ResultException("签名时间错误!",-2);
		}
		//5分钟有效期
		if(!UNumberUtil.range(time, 300, Utils.currentSecondL())){
			throw new ResultException("签名时间错误!",-2);
		}
		//验签 
		String signKey=null;
		// Only the exact string "gs_key" selects gs_key. Any other value, including null, falls
		// back to app_key.
		if("gs_key".equals(key)) {
			signKey=gs_key;
		}else {
			signKey=app_key;
		}
		if(!StringSign.checkSign(params, signKey, "sign")){
			throw new ResultException("签名错误!",-5);
		}
		return true;
	}
}
