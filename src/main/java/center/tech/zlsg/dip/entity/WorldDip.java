/*
 * Holds one server entry that DipService.list returns. Jackson leaves null fields out of JSON, and
 * Lombok's @Data generates the accessors.
 */
package center.tech.zlsg.dip.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import lombok.Data;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class WorldDip implements Serializable {
    public Integer sid;
    public String sname;
    public String pid;
    public String pname;
    public String domain;
    public String net_host;
    public String net_remote;
    public String dip_port;
}
