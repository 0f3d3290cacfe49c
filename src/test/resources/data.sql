merge into sys_org key (id) values ('o1', 'org1');
merge into sys_user key (id) values ('u1', 'zhangsan', 'Zhang San', 'o1');
merge into api_system_reg key (id) values ('s1', 'sys1', 'mark1');
merge into api_manager key (id) values
	('a1', 'find user', 'user', '/user/findByAccount.ws', 'userService', 'com.ixvera.platform.user.service.UserService', '0'),
	('a2', 'disabled', 'user', '/user/disabled.ws', 'userService', 'com.ixvera.platform.user.service.UserService', '1'),
	('a3', 'not granted', 'user', '/user/notGranted.ws', 'userService', 'com.ixvera.platform.user.service.UserService', '0'),
	('a4', 'no class', 'x', '/x/findByAccount.ws', 'userService', 'com.ixvera.NoSuchClass', '0'),
	('a5', 'no method', 'user', '/user/noSuchMethod.ws', 'userService', 'com.ixvera.platform.user.service.UserService', '0'),
	('a6', 'read log', 'log', '/operateLogService/update.ws', 'operateLogService', 'com.ixvera.serve.log.services.OperateLogService', '0');
merge into api_system_role key (system_id, api_id) values ('s1', 'a1'), ('s1', 'a4'), ('s1', 'a5'), ('s1', 'a6');
