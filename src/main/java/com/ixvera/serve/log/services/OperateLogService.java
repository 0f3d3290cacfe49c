/*
 * Persists operate logs through named-parameter SQL bound from bean properties. save gives the log
 * a new id, writes the row through update, then inserts each detail under that id. update on its
 * own rewrites an existing row by id. The setter wraps the injected JdbcTemplate, so it must run
 * before either method.
 */
package com.ixvera.serve.log.services;

import com.ixvera.serve.log.entity.ApiLogDetail;
import com.ixvera.serve.log.entity.ApiOperateLog;

import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 接口操作日志的保存
 */
@Service("operateLogService")
public class OperateLogService {

	// 按 id 插入或改写日志行
	private static final String MERGE_LOG = "merge into api_operate_log (id, oprt_status, oprt_type, oprt_exception, org_id, org_name,"
			+ " user_id, user_name, account, oprt_start_time, oprt_end_time, resp_time, module, oprt_desc, oprt_name, token, oprt_data, ip,"
			+ " system_name) key (id) values (:id, :oprtStatus, :oprtType, :oprtException, :orgId, :orgName, :userId, :userName, :account,"
			+ " :oprtstartTime, :oprtendTime, :respTime, :module, :oprtDesc, :oprtName, :token, :oprtData, :ip, :systemName)";

	private static final String INSERT_DETAIL = "insert into api_log_detail (log_id, type, detail_desc, class_name, thread_id, thread_name,"
			+ " create_date, create_user_id, creator) values (:logId, :type, :desc, :className, :threadId, :threadName, :createDate,"
			+ " :createUserId, :creator)";

	private NamedParameterJdbcTemplate jdbcTemplate;

	public void save(ApiOperateLog log) {
		// A new id on every call, so saving one log twice yields two rows, not one.
		log.setId(UUID.randomUUID().toString());
		update(log);
		// Details are written after their parent row, and each one is stamped with the parent id
		// before it is inserted.
		for (ApiLogDetail detail : log.getLogDetails()) {
			detail.setLogId(log.getId());
			jdbcTemplate.update(INSERT_DETAIL, new BeanPropertySqlParameterSource(detail));
		}
	}

	public void update(ApiOperateLog log) {
		// With merge ... key (id), an unknown id inserts a row and a known id replaces it.
		jdbcTemplate.update(MERGE_LOG, new BeanPropertySqlParameterSource(log));
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = new NamedParameterJdbcTemplate(jdbcTemplate);
	}
}
