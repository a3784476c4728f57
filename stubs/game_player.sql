-- Stand-in for the game's player database, which belongs to the game server and is not part of
-- this project: just the T_Player columns that PlayerDao reads.
-- Load it with: mariadb -uroot < stubs/game_player.sql
-- and point a t_game_db row at it: (world_id, 'localhost', '3306', 'game_player').
CREATE DATABASE IF NOT EXISTS game_player;

CREATE TABLE IF NOT EXISTS game_player.T_Player (
  PlayerID INT NOT NULL PRIMARY KEY,
  PlayerName VARCHAR(64),
  ServerID INT NOT NULL,
  AccountName VARCHAR(64) NOT NULL
);
