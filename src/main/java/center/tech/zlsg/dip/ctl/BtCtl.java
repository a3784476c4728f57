/*
 * Serves two endpoints under bt that accept a request only when its appid equals app.id, ignoring
 * case. Each handler builds a ResultMsg and sets code 1 on success. A ResultException maps to its
 * own code and message; any other exception maps to code -3 and is logged. player_list.php looks
 * up an account's players through PlayerService, and recharge.php validates a bound PayTask before
 * passing it to PayTaskService.saveOrder.
 */
package center.tech.zlsg.dip.ctl;

import center.tech.zlsg.common.model.ResultException;
import center.tech.zlsg.common.model.ResultMsg;
import center.tech.zlsg.dip.entity.PayTask;
import center.tech.zlsg.dip.service.PayTaskService;
import center.tech.zlsg.dip.service.PlayerService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("bt")
@CrossOrigin(origins = "*", maxAge = 3600)
public class BtCtl extends BaseCtl {
	private static final Logger log = LoggerFactory.getLogger(BtCtl.class);
	@Autowired
	private PlayerService playerService;
	@Autowired
	private PayTaskService payTaskService;

	/**
	 * Holds the same app.id value that BaseCtl reads; both handlers compare the incoming appid
	 * against it.
	 */
	@Value("${app.id}")
	String gid;
	@GetMapping(value="player_list.php")
	public Object playerList(String appid,String serverId,String uname, HttpServletRequest request) {
		ResultMsg resultMsg = new ResultMsg();
		try {
			// A missing or blank parameter reaches the first catch and is returned as code -3.
			if(StringUtils.isAnyBlank(appid,serverId,uname)) {
				throw new ResultException("参数错误",-3);
			}
			if(appid.equalsIgnoreCase(gid)) {
				List list = playerService.getPlayerList(serverId, uname);
				// An empty or null list is not an error: the response has code 0 and no data,
				// while a non-empty list gives code 1 with the list as data.
				if(list == null || list.isEmpty()) {
					resultMsg.setCode(0);
				}else {
					resultMsg.setData(list);
					resultMsg.setCode(1);
				}
			}else {
				resultMsg.setMsg("APPID错误");
				resultMsg.setCode(-1);
			}
		}catch (ResultException e) {
			resultMsg.setResult(e);
			resultMsg.setCode(e.getCode());
			resultMsg.setMsg(e.getMessage());
		} catch (Exception e) {
			resultMsg.setResult(e);
			resultMsg.setCode(-3);
			resultMsg.setMsg(e.getMessage());
			log.error("/bt/player_list.php" + " error:" + e.getMessage(), e);
		}
		return resultMsg;
	}

	@RequestMapping(value="recharge.php")
	public Object recharge(PayTask payTask, HttpServletRequest request) {
		ResultMsg resultMsg = new ResultMsg();
		try {
			// checkParams never returns false, because it throws on bad input, and that throw also
			// rules out a blank appid. So the else branch is reached only when a present appid
			// differs from gid.
			if(checkParams(payTask) && payTask.getAppid().equalsIgnoreCase(gid)) {
				resultMsg.setData(payTaskService.saveOrder(payTask));
				resultMsg.setCode(1);
			}else {
				resultMsg.setMsg("APPID错误");
				resultMsg.setCode(-1);
			}
		}catch (ResultException e) {
			resultMsg.setResult(e);
			resultMsg.setCode(e.getCode());
			resultMsg.setMsg(e.getMessage());
		} catch (Exception e) {
			resultMsg.setResult(e);
			resultMsg.setCode(-3);
			resultMsg.setMsg(e.getMessage());
			log.error("/bt/recharge.php" + " error:" + e.getMessage(), e);
		}
		return resultMsg;
	}

	/**
	 * Zero counts as missing for each numeric field checked, so negative values pass. The free and
	 * channel fields are not checked at all.
	 */
	private boolean checkParams(PayTask payTask) {
		String appid = payTask.getAppid();
		int serverId = payTask.getServerId();
		String orderid = payTask.getOrderid();
		String uname = payTask.getUname();
		int playerId = payTask.getPlayerId();
		int money = payTask.getMoney();
		int cash = payTask.getCash();
		int time = payTask.getTime();
		String sign = payTask.getSign();
		if(StringUtils.isAnyBlank(appid,orderid,uname,sign)) {
			throw new ResultException("参数错误",-3);
		}

		if(serverId == 0 || playerId == 0 || money == 0 || cash ==0|| time == 0) {
			throw new ResultException("参数错误",-3);
		}
		return true;
	}

}
