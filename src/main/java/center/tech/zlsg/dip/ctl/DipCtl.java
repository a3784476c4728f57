/*
 * Exposes a single GET on dip that returns DipService's list. The class carries a CheckSign
 * annotation naming gs_key, the same key name that BaseCtl.checkSign maps to its gs_key property.
 */
package center.tech.zlsg.dip.ctl;

import center.tech.zlsg.common.model.ResultException;
import center.tech.zlsg.common.model.ResultMsg;
import center.tech.zlsg.dip.service.DipService;
import center.tech.zlsg.dip.spring.CheckSign;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CheckSign("gs_key")
@RequestMapping("/dip")
@RestController
@CrossOrigin(origins = "*", maxAge = 3600)
public class DipCtl extends BaseCtl {

	private static final Logger log = LoggerFactory.getLogger(DipCtl.class);

	@Resource
	private DipService dipService;

	@GetMapping
	public Object slist(HttpServletRequest request) {
		ResultMsg resultMsg = new ResultMsg();
		try {
			Object obj = dipService.list();
			// A null result returns an empty ResultMsg. A non-null result is returned as is,
			// without a ResultMsg wrapper, so success and error responses have different shapes.
			if (null == obj) {
				return resultMsg;
			}
			return obj;
		} catch (ResultException e) {
			resultMsg.setResult(e);
			return resultMsg;
		} catch (Exception e) {
			resultMsg.setCode(-3);
			resultMsg.setMsg(e.getMessage());
			log.error("/dip/list" + " error:" + e.getMessage(), e);
			return resultMsg;
		}
	}

}
