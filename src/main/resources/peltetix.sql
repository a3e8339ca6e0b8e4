# The XC Connect database: the tables of com.peltetix.model, and the rows the server needs to run.
#
# Load it into an empty database with com.peltetix.ExecuteDatabaseScript, which runs one
# statement for each line ending with ';' and skips the lines starting with '#'.
#
# Each table's primary key is <table>_id. Ids and flags (0/1) are BIGINT; dates are DATETIME, in GMT.

CREATE TABLE xc_user (
	xc_user_id BIGINT NOT NULL AUTO_INCREMENT,
	username VARCHAR(255),
	password VARCHAR(255),
	first_name VARCHAR(255),
	last_name VARCHAR(255),
	guid VARCHAR(255),
	user_type_code VARCHAR(255),
	deleted_flag BIGINT,
	ldap_cn VARCHAR(255),
	modules_provisioned VARCHAR(255),
	xc_time_zone_id BIGINT,
	PRIMARY KEY (xc_user_id)
);

CREATE TABLE xc_calendar_event (
	xc_calendar_event_id BIGINT NOT NULL AUTO_INCREMENT,
	guid VARCHAR(255),
	xc_user_id BIGINT,
	system_modification_date DATETIME,
	client_modification_date DATETIME,
	deleted_flag BIGINT,
	private_flag BIGINT,
	marked_private_by_user_id BIGINT,
	created_by_user_id BIGINT,
	last_modified_by_user_id BIGINT,
	last_modified_by_client_instance_id BIGINT,
	repopulate_request DATETIME,
	item_crc BIGINT,
	item_crc_version BIGINT,
	web_version BIGINT,
	start_date DATETIME,
	end_date DATETIME,
	recurring BIGINT,
	recurring_end_date DATETIME,
	xc_free_busy_type_id BIGINT,
	PRIMARY KEY (xc_calendar_event_id)
);

CREATE TABLE xc_contact (
	xc_contact_id BIGINT NOT NULL AUTO_INCREMENT,
	guid VARCHAR(255),
	xc_user_id BIGINT,
	system_modification_date DATETIME,
	client_modification_date DATETIME,
	deleted_flag BIGINT,
	private_flag BIGINT,
	marked_private_by_user_id BIGINT,
	created_by_user_id BIGINT,
	last_modified_by_user_id BIGINT,
	last_modified_by_client_instance_id BIGINT,
	repopulate_request DATETIME,
	item_crc BIGINT,
	item_crc_version BIGINT,
	web_version BIGINT,
	PRIMARY KEY (xc_contact_id)
);

CREATE TABLE xc_task (
	xc_task_id BIGINT NOT NULL AUTO_INCREMENT,
	guid VARCHAR(255),
	xc_user_id BIGINT,
	system_modification_date DATETIME,
	client_modification_date DATETIME,
	deleted_flag BIGINT,
	private_flag BIGINT,
	marked_private_by_user_id BIGINT,
	created_by_user_id BIGINT,
	last_modified_by_user_id BIGINT,
	last_modified_by_client_instance_id BIGINT,
	repopulate_request DATETIME,
	item_crc BIGINT,
	item_crc_version BIGINT,
	web_version BIGINT,
	PRIMARY KEY (xc_task_id)
);

CREATE TABLE xc_pending_synch_item (
	xc_pending_synch_item_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_item_id BIGINT,
	xc_user_synch_status_id BIGINT,
	type_code VARCHAR(255),
	guid VARCHAR(255),
	xc_user_id BIGINT,
	system_modification_date DATETIME,
	client_modification_date DATETIME,
	deleted_flag BIGINT,
	private_flag BIGINT,
	marked_private_by_user_id BIGINT,
	created_by_user_id BIGINT,
	last_modified_by_user_id BIGINT,
	last_modified_by_client_instance_id BIGINT,
	repopulate_request DATETIME,
	item_crc BIGINT,
	item_crc_version BIGINT,
	web_version BIGINT,
	PRIMARY KEY (xc_pending_synch_item_id)
);

CREATE TABLE xc_web_contact (
	xc_web_contact_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_contact_id BIGINT,
	guid VARCHAR(255),
	xc_user_id BIGINT,
	created_by_user_id BIGINT,
	deleted_flag BIGINT,
	private_flag BIGINT,
	marked_private_by_user_id BIGINT,
	system_modification_date DATETIME,
	first_name VARCHAR(255),
	last_name VARCHAR(255),
	company_name VARCHAR(255),
	company_flag BIGINT,
	home_street1 VARCHAR(255),
	home_street2 VARCHAR(255),
	home_city VARCHAR(255),
	home_state VARCHAR(255),
	home_postal_code VARCHAR(255),
	work_street1 VARCHAR(255),
	work_street2 VARCHAR(255),
	work_city VARCHAR(255),
	work_state VARCHAR(255),
	work_postal_code VARCHAR(255),
	home_phone VARCHAR(255),
	home_fax VARCHAR(255),
	work_phone VARCHAR(255),
	work_fax VARCHAR(255),
	mobile_phone VARCHAR(255),
	email1 VARCHAR(255),
	email2 VARCHAR(255),
	PRIMARY KEY (xc_web_contact_id)
);

CREATE TABLE xc_web_calendar_event (
	xc_web_calendar_event_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_calendar_event_id BIGINT,
	guid VARCHAR(255),
	xc_user_id BIGINT,
	created_by_user_id BIGINT,
	deleted_flag BIGINT,
	private_flag BIGINT,
	marked_private_by_user_id BIGINT,
	system_modification_date DATETIME,
	subject VARCHAR(255),
	location VARCHAR(255),
	start_date DATETIME,
	end_date DATETIME,
	new_start_date DATETIME,
	new_end_date DATETIME,
	recurring_end_date DATETIME,
	recurring_flag BIGINT,
	rrule TEXT,
	all_day_flag BIGINT,
	modified_instance_flag BIGINT,
	xc_free_busy_type_id BIGINT,
	PRIMARY KEY (xc_web_calendar_event_id)
);

CREATE TABLE xc_web_task (
	xc_web_task_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_task_id BIGINT,
	guid VARCHAR(255),
	xc_user_id BIGINT,
	created_by_user_id BIGINT,
	deleted_flag BIGINT,
	private_flag BIGINT,
	marked_private_by_user_id BIGINT,
	system_modification_date DATETIME,
	subject VARCHAR(255),
	due_date DATETIME,
	start_date DATETIME,
	completed_date DATETIME,
	priority BIGINT,
	status VARCHAR(255),
	percent_complete BIGINT,
	PRIMARY KEY (xc_web_task_id)
);

CREATE TABLE xc_membership (
	xc_membership_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_user_id BIGINT,
	xc_entity_user_id BIGINT,
	xc_role_id BIGINT,
	module_type_code VARCHAR(255),
	nested_user_id BIGINT,
	PRIMARY KEY (xc_membership_id)
);

CREATE TABLE xc_role (
	xc_role_id BIGINT NOT NULL AUTO_INCREMENT,
	name VARCHAR(255),
	access_level BIGINT,
	PRIMARY KEY (xc_role_id)
);

CREATE TABLE xc_free_busy_type (
	xc_free_busy_type_id BIGINT NOT NULL AUTO_INCREMENT,
	name VARCHAR(255),
	PRIMARY KEY (xc_free_busy_type_id)
);

CREATE TABLE xc_time_zone (
	xc_time_zone_id BIGINT NOT NULL AUTO_INCREMENT,
	time_zone_code VARCHAR(255),
	PRIMARY KEY (xc_time_zone_id)
);

CREATE TABLE xc_user_client_instance (
	xc_user_client_instance_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_user_id BIGINT,
	guid VARCHAR(255),
	PRIMARY KEY (xc_user_client_instance_id)
);

CREATE TABLE xc_client_guid_map (
	xc_client_guid_map_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_user_client_instance_id BIGINT,
	xc_entity_user_id BIGINT,
	local_guid VARCHAR(255),
	server_guid VARCHAR(255),
	system_modification_date DATETIME,
	PRIMARY KEY (xc_client_guid_map_id)
);

CREATE TABLE xc_client_session (
	xc_client_session_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_user_id BIGINT,
	session_id VARCHAR(255),
	session_key TEXT,
	public_key TEXT,
	client_instance_guid VARCHAR(255),
	date_created DATETIME,
	PRIMARY KEY (xc_client_session_id)
);

CREATE TABLE xc_user_synch_status (
	xc_user_synch_status_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_user_id BIGINT,
	client_instance_guid VARCHAR(255),
	last_synch_date DATETIME,
	last_synch_request_date DATETIME,
	last_transfer_date DATETIME,
	modification_date DATETIME,
	PRIMARY KEY (xc_user_synch_status_id)
);

CREATE TABLE xc_user_preferences (
	xc_user_preferences_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_user_id BIGINT,
	show_instructions BIGINT,
	locale_language_code VARCHAR(255),
	locale_country_code VARCHAR(255),
	PRIMARY KEY (xc_user_preferences_id)
);

CREATE TABLE xc_user_security_preferences (
	xc_user_security_preferences_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_user_id BIGINT,
	store_password BIGINT,
	use_ldap BIGINT,
	ldap_server VARCHAR(255),
	ldap_port BIGINT,
	ldap_base_dn VARCHAR(255),
	PRIMARY KEY (xc_user_security_preferences_id)
);

CREATE TABLE xc_connect_user_preferences (
	xc_connect_user_preferences_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_user_id BIGINT,
	private_web_available_flag BIGINT,
	availability_start_hour BIGINT,
	availability_end_hour BIGINT,
	availability_user_list VARCHAR(255),
	PRIMARY KEY (xc_connect_user_preferences_id)
);

CREATE TABLE xc_default_client_preferences (
	xc_default_client_preferences_id BIGINT NOT NULL AUTO_INCREMENT,
	xc_user_id BIGINT,
	xcconnect_port BIGINT,
	browser_port BIGINT,
	PRIMARY KEY (xc_default_client_preferences_id)
);

# The roles a member can have in the company or a group, highest access level first.
# Viewing takes level 2 and changing other users' items level 10 (SystemAction, ItemAction).
INSERT INTO xc_role (name, access_level) VALUES ('Administrator', 20);
INSERT INTO xc_role (name, access_level) VALUES ('Member', 10);
INSERT INTO xc_role (name, access_level) VALUES ('Guest', 2);
INSERT INTO xc_role (name, access_level) VALUES ('Restricted', 1);

# The free/busy types of calendar events (iCalendar FBTYPE values).
INSERT INTO xc_free_busy_type (name) VALUES ('FREE');
INSERT INTO xc_free_busy_type (name) VALUES ('BUSY');
INSERT INTO xc_free_busy_type (name) VALUES ('BUSY-TENTATIVE');
INSERT INTO xc_free_busy_type (name) VALUES ('BUSY-UNAVAILABLE');

# The time zones, one for each offset from GMT with or without daylight saving time, so that
# common.TimeZone.getDefault() finds the server's zone: logins fail without it.
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Midway');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Honolulu');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Adak');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Marquesas');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Gambier');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Anchorage');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Pitcairn');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Los_Angeles');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Phoenix');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Denver');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Regina');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Chicago');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Bogota');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/New_York');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Caracas');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Halifax');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/St_Johns');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Sao_Paulo');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Miquelon');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Atlantic/South_Georgia');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('America/Nuuk');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Atlantic/Cape_Verde');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Atlantic/Azores');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('GMT');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Europe/London');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Africa/Lagos');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Europe/Paris');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Africa/Johannesburg');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Europe/Athens');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Europe/Moscow');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Tehran');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Dubai');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Kabul');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Karachi');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Kolkata');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Kathmandu');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Dhaka');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Yangon');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Bangkok');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Shanghai');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Australia/Eucla');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Asia/Tokyo');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Australia/Darwin');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Australia/Adelaide');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Australia/Brisbane');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Australia/Sydney');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Australia/LHI');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Noumea');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Norfolk');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Fiji');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Auckland');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Chatham');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Tongatapu');
INSERT INTO xc_time_zone (time_zone_code) VALUES ('Pacific/Kiritimati');

# The company: exactly one user of type C must exist.  It provisions the calendar (L), contacts (C),
# tasks (T) and journal (J) modules, which TransactionResponse reads for each membership in it.
INSERT INTO xc_user (username, guid, user_type_code, deleted_flag, modules_provisioned) VALUES ('PelteTix', '7F000001000000000000000000000001', 'C', 0, 'LCTJ');

# The administrator, admin@xcserver.example with password 1234: the password is stored as
# XCEncrypt hex with the key username + "<KEY_PADDING>" (AbstractSession.getEncryptedPassword).
INSERT INTO xc_user (username, password, first_name, last_name, guid, user_type_code, deleted_flag) VALUES ('admin@xcserver.example', '4450c4c88d48b6f598fef30f45722675', 'XC', 'Administrator', '7F000001000000000000000000000002', 'P', 0);

# The administrator is a member of the company with the Administrator role, for all modules.
INSERT INTO xc_membership (xc_user_id, xc_entity_user_id, xc_role_id) SELECT xc_user.xc_user_id, company.xc_user_id, xc_role.xc_role_id FROM xc_user, xc_user company, xc_role WHERE xc_user.username = 'admin@xcserver.example' AND company.user_type_code = 'C' AND xc_role.name = 'Administrator';
