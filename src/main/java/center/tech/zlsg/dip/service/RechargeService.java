/*
 * Sends one PayTask to a game server's recharge endpoint and returns the "ret" field of its JSON
 * reply. It works statically, with the host and port supplied by the caller.
 */
package center.tech.zlsg.dip.service;

import center.tech.zlsg.common.http.HttpUtils;
import center.tech.zlsg.dip.entity.PayTask;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.fluent.Request;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RechargeService {

    private static final Logger log = LoggerFactory.getLogger(RechargeService.class);
    
    public static String recharge(String netHost, String netPort, PayTask payTask) throws Exception {
    	// A bare host with port 8080 becomes the http scheme plus host plus ":8080". A bare host
    	// with port 443 gets the https scheme and no port. A host that already has a scheme keeps
    	// it and just gets ":" and the port appended.
    	if(!StringUtils.startsWithAny(netHost, "http://", "https://"))
    		netHost = netPort.equalsIgnoreCase("443")
    				? "https://" + netHost
    				: "http://" + netHost+":"+netPort;
    	else
    		netHost = netHost + ":" + netPort;
    	
    	String url = netHost + "/mokylin/recharge.php";
        Map<String, String> params = new HashMap<>();
        params.put("appid",payTask.getAppid());
        // Non-string PayTask fields are turned into text with String.valueOf before they join the
        // query string.
        params.put("serverId", String.valueOf(payTask.getServerId()));
        params.put("orderid", payTask.getOrderid());
        params.put("uname", payTask.getUname());
        params.put("playerId", String.valueOf(payTask.getPlayerId()));
        params.put("cash", String.valueOf(payTask.getCash()));
        params.put("money", String.valueOf(payTask.getMoney()));
        params.put("free", String.valueOf(payTask.getFree()));
        params.put("time", String.valueOf(payTask.getTime()));
        params.put("sign", payTask.getSign());
        params.put("channel", payTask.getChannel());
        // charge_time is the current Unix time in whole seconds at send time. It is separate from
        // the task's own time field.
        params.put("charge_time", System.currentTimeMillis()/1000 +"" );

        // Each value URL-encoded, since the third argument to linkUrlParams is true.
        url = HttpUtils.linkUrlParams(url, params, true);
        String returnContent = Request.Get(url).execute().returnContent().asString();
        log.info("pay url:{}, result{}",url,returnContent);
        // The reply must parse as a JSON object. Only its "ret" value, which may be null if
        // absent, goes back to PayTaskService to be stored.
        JSONObject rs = JSONObject.parseObject(returnContent);
        
        String result = rs.getString("ret");
        log.info("result code : {}", result);
        return result;
    }

}
