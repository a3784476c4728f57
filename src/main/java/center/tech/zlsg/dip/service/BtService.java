/*
 * Serves two requests against a game server looked up by sid through BtDao. getPlayerList reads
 * the server's database settings and queries its players. recharge first stores the order through
 * saveOrder, then sends it as an HTTP GET to the server's recharge endpoint. It records the
 * response's "ret" value back onto the order with updateOrder. A duplicate orderId stops recharge
 * before any HTTP call, because saveOrder throws.
 */
package center.tech.zlsg.dip.service;

import center.tech.zlsg.common.http.HttpUtils;
import center.tech.zlsg.common.model.ResultException;
import center.tech.zlsg.dip.dao.BtDao;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.http.client.fluent.Request;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BtService {

    private static final Logger log = LoggerFactory.getLogger(BtService.class);

    @Autowired
    BtDao btDao;
    
    /**
     * Gives null both when BtDao has no database info for the sid and when any step throws. In the
     * second case only the exception message is logged, so callers cannot tell the two cases
     * apart.
     */
    public List getPlayerList(String sid, String uid) {
    	try {
    		Map<String, Object> dbInfo = btDao.getGameDbInfo(sid);
    		if(null == dbInfo) {
    			return null;
    		}
	        // A missing db_host, db_name or db_port key makes toString throw. The catch below then
	        // turns that into a null result.
	        String dbHost = dbInfo.get("db_host").toString();
	        String dbName = dbInfo.get("db_name").toString();
	        String dbPort = dbInfo.get("db_port").toString();
	        return btDao.getPlayerList(dbHost, dbName, dbPort, sid, uid);
		}catch(Exception e) {
			log.error(ExceptionUtils.getMessage(e));
			return null;
		}
    }

    public Object recharge(String gid, String sid, String orderId
                            , String uname, String playerId ,String cash, String money,
                            String free, String time, String sign ,String channel) throws Exception {

        Map<String, Object> gameInfo = btDao.getGameInfo(sid);
        if(gameInfo == null || gameInfo.get("net_host") == null || gameInfo.get("net_port") == null)
        	throw new ResultException("游戏区信息异常", -1);
        // If insertOrder reports false, nothing is sent and the method falls through to return an
        // empty string.
        if(saveOrder(sid, orderId, uname, playerId, cash, money, free, time, sign, channel)){
        	String netHost = gameInfo.get("net_host").toString();
            String netPort = gameInfo.get("net_port").toString();
            if(StringUtils.isNotBlank(netHost)){
            	// A bare host with port 8080 becomes the http scheme plus host plus ":8080". A
            	// bare host with port 443 gets the https scheme and no port. A host that already
            	// has a scheme keeps it and just gets ":" and the port appended.
            	if(!StringUtils.startsWithAny(netHost, "http://", "https://"))
            		netHost = netPort.equalsIgnoreCase("443")
            				? "https://" + netHost
            				: "http://" + netHost+":"+netPort;
            	else
            		netHost = netHost + ":" + netPort;
            	
            	String url = netHost + "/mokylin/recharge.php";
                Map<String, String> params = new HashMap<>();
                params.put("appid",gid);
                params.put("serverId", sid);
                params.put("orderid", orderId);
                params.put("uname", uname);
                params.put("playerId", playerId);
                params.put("cash", cash);
                params.put("money", money);
                params.put("free", free);
                params.put("time", time);
                params.put("sign", sign);
                params.put("channel", channel);
                // charge_time is the current Unix time in whole seconds, taken when the request is
                // built rather than the caller's time value.
                params.put("charge_time", System.currentTimeMillis()/1000 +"" );

                url = HttpUtils.linkUrlParams(url, params, true);
                String returnContent = Request.Get(url).execute().returnContent().asString();
                log.info("pay url:{}, result{}",url,returnContent);

                // The body must be a JSON object. Its "ret" string is written onto the stored
                // order before the whole parsed object is returned to the caller.
                JSONObject rs = JSONObject.parseObject(returnContent);
                String result = rs.getString("ret");
                btDao.updateOrder(result, orderId);
                return rs;
            }else{
            	throw new ResultException("游戏区信息异常", -1);
            }
        }
        return "";
    }

    public  boolean saveOrder(String sid, String orderId, String uname, String playerId ,String cash, String money,
                                String free, String time, String sign ,String channel) throws Exception {

    	// findByOrderId reads true when the order is present; the insert goes ahead only when it is absent.
    	if(!btDao.findByOrderId(orderId)) {
    		return btDao.insertOrder(sid, orderId, uname, playerId, cash, money, free, time, sign, channel);
    	}
        // A duplicate orderId throws with code -1, so recharge never reaches the HTTP call for it.
        throw new ResultException("订单已存在！", -1);
    }
}
