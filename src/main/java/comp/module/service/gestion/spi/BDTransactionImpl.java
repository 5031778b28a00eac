/*
 * Holds one JDBC connection for a transaction and hands out statements built on it. The connection
 * is switched to manual commit when it is attached. It also records whether the work must be
 * rolled back, with a message and cause, and logs them through the service module's logger. The
 * rollback flag only goes from false to true here. A caller such as ServiceProxy reads it through
 * isRollback to choose between rollback and commit.
 */
package comp.module.service.gestion.spi;

import comp.transaction.api.BDTransaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class BDTransactionImpl implements BDTransaction{

	private Connection connnexion;
	
	private boolean rollback = false;

	/** Exception en rollback */
	private Throwable rollbackCause;

	/** Le message associe a l'exception */
	private String rollbackMessage;
	
	@Override
	public boolean isRollback() {
		return rollback;
	}

	public PreparedStatement obtenirPreparedStatement(String sql)
			throws SQLException {
		// A timeout of 0 means no JDBC query time limit.
		return obtenirPreparedStatement(sql, 0);
	}

	public PreparedStatement obtenirPreparedStatement(String sql,
			int timeout) throws SQLException {
		PreparedStatement ps = connnexion.prepareStatement(sql);
		ps.setQueryTimeout(timeout);
		// Fetch size is only a hint to the driver: rows are pulled from the server 50 at a time.
		ps.setFetchSize(50);
		return ps;
	}

	public Statement obtenirStatement(boolean readOnly)
			throws SQLException {
		return obtenirStatement(readOnly, 0);
	}

	public Statement obtenirStatement(boolean readOnly, int timeout)
			throws SQLException {
		Statement st = null;

		// Both kinds of statement are scroll-insensitive; only the concurrency mode differs, so
		// result sets can be updated only when readOnly is false.
		if (readOnly) {
			st = connnexion.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
		} else {
			st = connnexion.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_UPDATABLE);
		}
		st.setFetchSize(50);
		st.setQueryTimeout(timeout);
		return st;
	}

	public void setRollback() {
		setRollback(null, null);
	}

	public void setRollback(final String message) {
		setRollback(message, null);
	}

	@Override
	public void setRollback(String message, Throwable t) {
		rollback = true;
		rollbackMessage = message;
		rollbackCause = t;
		// A message without a cause is logged as a warning. Any cause is logged as an error, using
		// the cause's own message when no message is given.
		if (message != null && t == null) {
			GestionServiceImpl.Log.warn(message);
		}
		if (t != null) {
			GestionServiceImpl.Log.error((message == null) ? t.getMessage()
					: message, t);
		}
	}

	/**
	 * @return la connnexion
	 */
	protected Connection getConnnexion() {
		return connnexion;
	}

	/**
	 * @return la rollbackCause
	 */
	protected Throwable getRollbackCause() {
		return rollbackCause;
	}

	/**
	 * @return la rollbackMessage
	 */
	protected String getRollbackMessage() {
		return rollbackMessage;
	}

	/**
	 * @param connnexion
	 *            la connnexion a initialiser
	 * @throws SQLException
	 */
	protected void setConnnexion(Connection connnexion)
			throws SQLException {
		// Auto-commit is turned off before the connection is stored, so nothing is committed until
		// an explicit commit or rollback. If this call throws, the previous connection stays in
		// place.
		connnexion.setAutoCommit(false);
		this.connnexion = connnexion;
	}
}
