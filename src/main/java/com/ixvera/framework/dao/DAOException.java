/*
 * Unchecked exception that carries only a message, so callers need not declare it in throws
 * clauses.
 */
package com.ixvera.framework.dao;

public class DAOException extends RuntimeException {

	public DAOException(String message) {
		super(message);
	}
}
