/*
 * Resolves a server's player database from its sid through DBConfigService. It then lists players
 * through PlayerDao.
 */
package center.tech.zlsg.dip.service;

import center.tech.zlsg.common.model.ResultException;
import center.tech.zlsg.dip.dao.PlayerDao;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PlayerService {

    @Autowired
    private PlayerDao playerDao;
    
    @Autowired
    private DBConfigService dbConfigService;
    
    public List getPlayerList(String sid, String uid) {
    	Map<String, Object> dbInfo = dbConfigService.getGameDbBySid(sid);
    	// A missing map gives code -4. Any missing or blank db_host, db_port or db_name gives code
    	// -3, so a null db_port fails here before any query is made.
    	if(dbInfo == null) throw new ResultException("区服信息错误", -4);
        String dbHost = dbInfo.get("db_host")==null?"":dbInfo.get("db_host").toString();
        String dbName = dbInfo.get("db_name")==null?"":dbInfo.get("db_name").toString();
        String dbPort = dbInfo.get("db_port")==null?"":dbInfo.get("db_port").toString();
        if(StringUtils.isAnyBlank(dbHost, dbPort, dbName)) throw new ResultException("区服信息错误", -3);

        return getPlayerList(dbHost, dbName, dbPort, sid, uid);
    }

    /**
     * Skips the sid lookup and validation when the caller already has the connection details.
     */
    public List getPlayerList(String dbHost, String dbName, String dbPort,  String sid, String uid) {
        return playerDao.getPlayerList(dbHost, dbName, dbPort, sid, uid);
    }
}
