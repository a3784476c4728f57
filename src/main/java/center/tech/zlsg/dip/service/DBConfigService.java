/*
 * Looks up a game server's database settings by sid through DBConfigDao. PlayerService reads
 * db_host, db_name and db_port from the returned map.
 */
package center.tech.zlsg.dip.service;

import center.tech.zlsg.dip.dao.DBConfigDao;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DBConfigService {

    @Autowired
    private DBConfigDao dbConfigDao;

    public Map<String, Object> getGameDbBySid(String sid){
    	return dbConfigDao.getGameDbBySid(sid);
    }
	
}
