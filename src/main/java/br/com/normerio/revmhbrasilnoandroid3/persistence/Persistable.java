package br.com.normerio.revmhbrasilnoandroid3.persistence;

import java.sql.SQLException;

/**
 * Something that stores itself in the database and can remove itself from it.
 */
public interface Persistable {

	void persist() throws SQLException;

	void unpersist() throws SQLException;
}
