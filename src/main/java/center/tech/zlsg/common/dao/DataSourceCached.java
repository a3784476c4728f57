package center.tech.zlsg.common.dao;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * One pool kept per database, opened on first use.
 */
public class DataSourceCached {

	private static final Logger log = LoggerFactory.getLogger(DataSourceCached.class);

	private static final Map<String, JdbcTemplate> templates = new ConcurrentHashMap<>();

	/**
	 * @param key the name the pool is kept under; null keeps it under its URL
	 * @return a JdbcTemplate on jdbc:mysql://host:port/db, or null when no connection can be made
	 */
	public static JdbcTemplate jdbcTemplate(String key, String host, int port, String db, String user, String pwd) {
		String url = "jdbc:mysql://" + host + ":" + port + "/" + db
				+ "?useSSL=false&useUnicode=true&characterEncoding=utf-8&serverTimezone=Asia/Shanghai";
		// A given key wins over the URL, so a later call with the same key but another host
		// returns the first pool. Because a null result is not stored, a failed connection is
		// tried again on the next call.
		return templates.computeIfAbsent(key == null ? url : key, k -> {
			HikariConfig config = new HikariConfig();
			config.setJdbcUrl(url);
			config.setUsername(user);
			config.setPassword(pwd);
			try {
				// HikariDataSource starts its pool at once, so a database that cannot be reached
				// throws here rather than on first query.
				return new JdbcTemplate(new HikariDataSource(config));
			} catch (RuntimeException e) {
				log.error("DataSourceCached {}: {}", url, e.getMessage());
				return null;
			}
		});
	}
}
