/*
 * Builds SQL text for subclasses: each helper backquotes the column names through join and leaves
 * values as ? placeholders for the caller to bind.
 */
package center.tech.zlsg.common.dao;

import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

public class BaseDao {

	/**
	 * @return "SELECT `a`,`b`"
	 */
	protected String sqlSelect(String... columns) {
		return "SELECT " + join(columns, "");
	}

	/**
	 * @return "INSERT INTO `t` (`a`,`b`) VALUES (?,?)"
	 */
	protected String sqlInsert(String table, String... columns) {
		return "INSERT INTO `" + table + "` (" + join(columns, "") + ") VALUES ("
				+ String.join(",", Collections.nCopies(columns.length, "?")) + ")";
	}

	/**
	 * @return "UPDATE `t` SET `a`=?,`b`=? "
	 */
	protected String sqlUpdate(String table, String... columns) {
		return "UPDATE `" + table + "` SET " + join(columns, "=?") + " ";
	}

	/**
	 * The suffix is "" for SELECT and INSERT and "=?" for UPDATE; with no columns every list comes
	 * out empty, e.g. INSERT INTO `t` () VALUES ().
	 */
	private static String join(String[] columns, String suffix) {
		return Arrays.stream(columns).map(c -> "`" + c + "`" + suffix).collect(Collectors.joining(","));
	}
}
