/*
 * Persists a PayTask and forwards it to its game server through RechargeService. It then stores
 * the returned "ret" code on the order. Both direct callers and PayTaskScheduler's retries go
 * through saveOrder.
 */
package center.tech.zlsg.dip.service;

import center.tech.zlsg.common.model.ResultException;
import center.tech.zlsg.dip.dao.PayTaskDao;
import center.tech.zlsg.dip.entity.PayTask;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PayTaskService {

    @Autowired
    private PayTaskDao payTaskDao;
    
    @Autowired
    private TransService transService;

    public boolean saveOrder(PayTask payTask) throws Exception {

    	Map<String, Object> gameInfo = transService.getGameInfo(payTask.getServerId());
    	if (gameInfo == null) throw new ResultException("区服信息错误", -4);
        String netHost = gameInfo.get("net_host")==null? "" : gameInfo.get("net_host").toString();
        String netPort = gameInfo.get("net_port")==null? "" : gameInfo.get("net_port").toString();
        // A missing key becomes an empty string above, so a null net_port ends here with code -3
        // rather than a NullPointerException.
        if(StringUtils.isAnyBlank(netHost, netPort)) throw new ResultException("区服信息错误", -3);
        
        PayTask oldPayTask = payTaskDao.findByOrderId(payTask.getOrderid());
        // A new orderId is inserted. An existing one with result 0 or 1 is refused with code -6.
        // Any other result overwrites the stored row, and this is what lets the scheduler resend
        // it.
        if(oldPayTask == null) payTaskDao.saveOrder(payTask);
        else {
        	int result = oldPayTask.getResult();
        	if( result == 1 || result ==0 ) throw new ResultException("订单已存在！", -6);
        	payTaskDao.updateOrder(payTask);
        }
        
        // The order row is written before this call. If the request throws, the stored result is
        // left unchanged.
        String result = RechargeService.recharge(netHost, netPort, payTask);
        payTaskDao.updateOrderResult(result, payTask.getOrderid());
        return true;
    }

    public List<PayTask> findByOrderResult() {
        return payTaskDao.findByOrderResult();
    }
}
