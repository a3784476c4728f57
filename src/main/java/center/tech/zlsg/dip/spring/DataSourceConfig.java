/*
 * Builds three Druid connection pools, each bound to its own spring.datasource property prefix,
 * and wraps each pool in a JdbcTemplate. The trans pool and its template are marked primary, so
 * any DataSource or JdbcTemplate injected without a qualifier gets the trans database.
 */
package center.tech.zlsg.dip.spring;

import com.alibaba.druid.pool.DruidDataSource;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
public class DataSourceConfig {

  @Bean
  @Primary
  @Qualifier("transDataSource")
  @ConfigurationProperties(prefix = "spring.datasource.trans")
  public DataSource transDataSource() {
    return new DruidDataSource();
  }

  /**
   * Not primary, so this pool is reached only through its qualifier name or its own template.
   */
  @Bean
  @Qualifier("dbConfigDataSource")
  @ConfigurationProperties(prefix = "spring.datasource.db-config")
  public DataSource dbConfigDataSource() {
    return new DruidDataSource();
  }

  @Bean
  @Qualifier("payTaskDataSource")
  @ConfigurationProperties(prefix = "spring.datasource.pay-task")
  public DataSource payTaskDataSource() {
    return new DruidDataSource();
  }


  @Bean
  @Primary
  public JdbcTemplate transJdbcTemplate(@Qualifier("transDataSource")DataSource dataSource) {
    return new JdbcTemplate(dataSource);
  }

  @Bean
  public JdbcTemplate dbConfigJdbcTemplate(@Qualifier("dbConfigDataSource")DataSource dataSource) {
    return new JdbcTemplate(dataSource);
  }

  /**
   * Use this template by bean name, since an unqualified JdbcTemplate injection gets the trans
   * one.
   */
  @Bean
  public JdbcTemplate payTaskJdbcTemplate(@Qualifier("payTaskDataSource")DataSource dataSource) {
    return new JdbcTemplate(dataSource);
  }

}
