/*
 * Retries unsettled payments on a schedule. The cron fires at second zero of every fifth minute.
 * It passes each PayTask from findByOrderResult back through PayTaskService.saveOrder, which
 * resends it to the game server.
 */
package center.tech.zlsg.dip.service;

import center.tech.zlsg.dip.entity.PayTask;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class PayTaskScheduler {

    private static final Logger log = LoggerFactory.getLogger(PayTaskScheduler.class);

    @Autowired
    private PayTaskService payTaskService;

    @Scheduled(cron = "0 0/5 * * * ? ")
    public void checkMokylinRecharge() {
        log.info("开始扫描非成功订单！");
        List<PayTask> list = payTaskService.findByOrderResult();
        for(PayTask payTask : list){
            log.info("orderId : {} ,开启自动充值", payTask.getOrderid());
            // Each task's failure is only logged, so one bad order does not stop the rest of the
            // batch.
            try {
                payTaskService.saveOrder(payTask);
            } catch (Exception e) {
                log.error(e.getMessage());
            }
        }
    }

}
