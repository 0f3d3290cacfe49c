create table if not exists sys_org (id varchar primary key, name varchar);
create table if not exists sys_user (id varchar primary key, account varchar, name varchar, org_id varchar);
create table if not exists api_system_reg (id varchar primary key, system_name varchar, unique_mark varchar);
create table if not exists api_login_log (id varchar primary key, account varchar, system_name varchar, ip varchar, login_time timestamp);
create table if not exists api_manager (id varchar primary key, api_name varchar, module_name varchar, url varchar, bean_name varchar,
	class_name varchar, is_disabled varchar);
create table if not exists api_system_role (system_id varchar, api_id varchar, primary key (system_id, api_id));
create table if not exists api_operate_log (id varchar primary key, oprt_status varchar, oprt_type varchar, oprt_exception varchar,
	org_id varchar, org_name varchar, user_id varchar, user_name varchar, account varchar, oprt_start_time timestamp,
	oprt_end_time timestamp, resp_time double precision, module varchar, oprt_desc varchar, oprt_name varchar, token varchar,
	oprt_data varchar, ip varchar, system_name varchar);
create table if not exists api_log_detail (id bigint auto_increment primary key, log_id varchar, type int, detail_desc varchar,
	class_name varchar, thread_id bigint, thread_name varchar, create_date timestamp, create_user_id varchar, creator varchar);
