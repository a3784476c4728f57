CREATE TABLE IF NOT EXISTS `t_world_dip` (
  `world_id` INT NOT NULL PRIMARY KEY,
  `dip_text` VARCHAR(64),
  `net_host` VARCHAR(128),
  `net_remote` VARCHAR(128),
  `dip_port` VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS `t_pay` (
  `world_id` INT NOT NULL PRIMARY KEY,
  `net_host` VARCHAR(128),
  `net_port` VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS `t_game_db` (
  `world_id` INT NOT NULL PRIMARY KEY,
  `db_host` VARCHAR(128),
  `db_port` VARCHAR(16),
  `db_name` VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS `t_mokylin_recharge` (
  `serverId` INT NOT NULL,
  `orderid` VARCHAR(64) NOT NULL UNIQUE,
  `uname` VARCHAR(64),
  `playerId` INT,
  `cash` INT,
  `money` INT,
  `free` INT,
  `time` INT,
  `sign` VARCHAR(64),
  `channel` VARCHAR(64),
  `charge_time` BIGINT,
  `result` INT DEFAULT 0
);
