-- Stand-in for FileMaker: the table Contacts that the FileMaker database serves to the
-- FileMaker connector over JDBC (FileMakerDatabaseManager, settings in
-- src/main/resources/filemaker-database.properties). FileMaker itself is a host program
-- that can't run here; this makes the same table in the local MariaDB, in the database
-- filemaker, for the user filemaker (password filemaker).
-- Load it as a MariaDB administrator (it drops any filemaker database there is):
--   mysql -h127.0.0.1 -uroot < stubs/filemaker/filemaker.sql

DROP DATABASE IF EXISTS filemaker;
CREATE DATABASE filemaker CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'filemaker'@'%' IDENTIFIED BY 'filemaker';
GRANT ALL PRIVILEGES ON filemaker.* TO 'filemaker'@'%';

USE filemaker;

-- contact_id: FileMaker's record serial number; last_modified: FileMaker's auto-enter
-- modification timestamp, which the connector compares with its last synchronization.
CREATE TABLE Contacts (
	contact_id BIGINT NOT NULL AUTO_INCREMENT,
	first_name VARCHAR(255),
	last_name VARCHAR(255),
	notes TEXT,
	last_modified DATETIME NOT NULL,
	PRIMARY KEY (contact_id)
);

-- The auto-enter timestamp, stamped on every insert and update, in GMT: the connector's
-- database connection reads timestamps as GMT.
CREATE TRIGGER contacts_created BEFORE INSERT ON Contacts
	FOR EACH ROW SET NEW.last_modified = UTC_TIMESTAMP();
CREATE TRIGGER contacts_modified BEFORE UPDATE ON Contacts
	FOR EACH ROW SET NEW.last_modified = UTC_TIMESTAMP();
