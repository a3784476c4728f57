/*
 * Passes a sid to TransDao.getGameInfo and returns its map. PayTaskService reads net_host and
 * net_port from it.
 */
package center.tech.zlsg.dip.service;

import center.tech.zlsg.dip.dao.TransDao;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TransService {

	@Autowired
	private TransDao transDao;

	public Map<String, Object> getGameInfo(int sid){
		return transDao.getGameInfo(sid);
	}
}
