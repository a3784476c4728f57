package center.tech.zlsg.dip.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * A recharge order: bound from the request's parameters and stored in t_mokylin_recharge.
 */
@Data
public class PayTask implements Serializable {
    /**
     * Field names must match the request parameter names; an int missing from the request stays 0.
     */
    private String appid;
    private int serverId;
    private String orderid;
    private String uname;
    private int playerId;
    private int money;
    private int cash;
    private int time;
    private int free;
    private String sign;
    private String channel;
    private int result;
}
