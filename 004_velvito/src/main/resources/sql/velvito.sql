-- The tables VelviTo's MySQL tools (competenceCenter/mySQL) and XMLProfileExpert's STORE read and write.
-- Load: mariadb < velvito.sql   (the database of the default address host:3306/test)
CREATE DATABASE IF NOT EXISTS test;
USE test;
-- read by position (MySQL.createNewUser/editUser, the tools' "Edit User"); profile is the VelviTo login name
CREATE TABLE IF NOT EXISTS users (member_id INTEGER, fname TINYTEXT, lname TINYTEXT, pw TINYTEXT, telefone TINYTEXT,
  institution TINYTEXT, matrikel TINYTEXT, email TINYTEXT, profile TINYTEXT);
-- one row per stored QTI feedback of a profile session (MySQL.updateQTI; id is the auto increment key)
CREATE TABLE IF NOT EXISTS Profiles (id INTEGER AUTO_INCREMENT PRIMARY KEY, user TINYTEXT, ident TINYTEXT, date TINYTEXT,
  feedback TEXT);
-- entries of InteractiveSuper's "Enter new entry" (MySQL.editEntry)
CREATE TABLE IF NOT EXISTS Interactives (id SMALLINT, name TINYTEXT, tablename TINYTEXT, status TINYTEXT, start TINYTEXT,
  stop TINYTEXT);
