/*
 * Builds the public server list from DipDao rows. Each row is stamped with the configured app id
 * and platform name. Its address fields are collapsed into one domain string.
 */
package center.tech.zlsg.dip.service;

import center.tech.zlsg.dip.dao.DipDao;
import center.tech.zlsg.dip.entity.WorldDip;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DipService {

    private static final Logger log = LoggerFactory.getLogger(DipService.class);


    @Value("${app.id}")
    private String app_id;

    @Value("${app.plat}")
    private String app_plat;

    @Resource
    DipDao dipDao;

    public List<WorldDip> list(){
    	List<WorldDip> list = null;
    	try{
			list = dipDao.list();
			if(null != list) {
				for(WorldDip dip : list) {
					// pname falls back to app.id when app.plat is blank.
					dip.pid = app_id;
					dip.pname = StringUtils.isBlank(app_plat) ? app_id : app_plat; 
					// net_remote, when non-empty, replaces net_host. Host " h " with dip_port
					// "9000" gives domain "h:9000", and empty fields give just ":". The three
					// source fields are then nulled so NON_NULL drops them from JSON.
					if(StringUtils.isNotEmpty(dip.net_remote))
						dip.net_host = dip.net_remote;
					dip.domain = String.format("%s:%s", StringUtils.trimToEmpty(dip.net_host), StringUtils.trimToEmpty(dip.dip_port));
					dip.net_host = null;
					dip.net_remote = null;
					dip.dip_port = null;
				}
			}
		 } catch(Exception e){
        	// If dipDao.list throws, list stays null and null is returned.
        	e.printStackTrace();
        }
        return list;
    }
}
