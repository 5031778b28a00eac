/*
 * Wraps one physical JDBC connection for the WaitingDataSource pool and records which thread holds
 * it. The pool marks an owner through setBusy and asks isBusy whether a requesting thread must
 * wait. commit and rollback first pass to the physical connection, then clear the owner and wake
 * threads waiting on the pool's monitor. closeOnIdle lets a sweep close the physical connection
 * once it has been free for at least WaitingDataSource.DELAI milliseconds. Every other Connection
 * method forwards unchanged, so statements, savepoints and settings act directly on the physical
 * connection.
 */
package comp.module.service.gestion.spi;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Connexion du pool marquee par le thread qui la detient. Chaque methode de Connection est confiee
 * a la connexion physique ; commit et rollback terminent la transaction, liberent la connexion et
 * reveillent les appelants qui attendent dans {@link WaitingDataSource#getConnection()}.
 */
public class ConnectionMarquee implements Connection {

	/** La connexion physique vers la base */
	private final Connection physique;

	/** Le pool qui detient cette connexion */
	private final WaitingDataSource source;

	/** Le thread qui detient la connexion, null si elle est libre */
	private Thread occupant;

	/** Instant de la derniere prise ou liberation de la connexion */
	private long derniereUtilisation;

	/**
	 * The physical connection and its pool are fixed for the wrapper's lifetime. A new wrapper
	 * starts with no owner and a last-use time of zero, so closeOnIdle sees it as idle since the
	 * epoch until setBusy first runs.
	 */
	public ConnectionMarquee(Connection physique, WaitingDataSource source) {
		this.physique = physique;
		this.source = source;
	}

	/**
	 * Marque le thread qui detient la connexion (null la libere) et l'instant de ce changement.
	 */
	void setBusy(Thread occupant) {
		this.occupant = occupant;
		// Stamping the time on both take and release lets closeOnIdle measure idleness from the
		// moment the connection was last handed back, not from when it was opened.
		this.derniereUtilisation = System.currentTimeMillis();
	}

	/**
	 * @return vrai si un autre thread que celui passe en parametre detient la connexion
	 */
	boolean isBusy(Thread demandeur) {
		// The holding thread is never counted as busy, so a thread that asks again gets its own
		// connection back. Only a different thread, while an owner is set, has to wait.
		return occupant != null && occupant != demandeur;
	}

	/**
	 * Ferme la connexion physique si elle est libre et inutilisee depuis au moins l'intervalle du
	 * nettoyeur.
	 */
	void closeOnIdle(long maintenant) throws SQLException {
		// Example: released at time t and swept at t + DELAI, the difference is exactly DELAI,
		// which passes the >= test and closes. A sweep while a thread still holds the connection
		// leaves it open, whatever the elapsed time.
		if (occupant == null && maintenant - derniereUtilisation >= WaitingDataSource.DELAI) {
			physique.close();
		}
	}

	private void liberer() {
		// notifyAll must run while holding the pool's monitor, otherwise it throws
		// IllegalMonitorStateException. Clearing the owner inside the same lock makes release and
		// wake-up one step for any thread synchronized on the pool.
		synchronized (source) {
			setBusy(null);
			source.notifyAll();
		}
	}

	@Override
	public void commit() throws SQLException {
		// The physical commit runs first. If it throws, liberer is not reached and the connection
		// stays held by the current thread.
		physique.commit();
		liberer();
	}

	@Override
	public void rollback() throws SQLException {
		// Same order as commit: the full rollback ends the transaction, and only then is the
		// connection freed for other threads.
		physique.rollback();
		liberer();
	}

	@Override
	public void close() throws SQLException {
		// Closes the physical connection only. The owner mark is left as it is, and no waiting
		// thread is woken.
		physique.close();
	}

	@Override
	public Statement createStatement() throws SQLException {
		// Statements are created on the physical connection, so work done through them is not seen
		// by this wrapper. Only commit and rollback here end the ownership.
		return physique.createStatement();
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return physique.prepareStatement(sql);
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		return physique.prepareCall(sql);
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		return physique.nativeSQL(sql);
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		// The wrapper keeps no copy of auto-commit, read-only or isolation settings, and each
		// getter reads the physical connection.
		physique.setAutoCommit(autoCommit);
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		return physique.getAutoCommit();
	}

	@Override
	public boolean isClosed() throws SQLException {
		return physique.isClosed();
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		return physique.getMetaData();
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		physique.setReadOnly(readOnly);
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return physique.isReadOnly();
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		physique.setCatalog(catalog);
	}

	@Override
	public String getCatalog() throws SQLException {
		return physique.getCatalog();
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		physique.setTransactionIsolation(level);
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		return physique.getTransactionIsolation();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return physique.getWarnings();
	}

	@Override
	public void clearWarnings() throws SQLException {
		physique.clearWarnings();
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		return physique.createStatement(resultSetType, resultSetConcurrency);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return physique.prepareStatement(sql, resultSetType, resultSetConcurrency);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		return physique.prepareCall(sql, resultSetType, resultSetConcurrency);
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return physique.getTypeMap();
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		physique.setTypeMap(map);
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		physique.setHoldability(holdability);
	}

	@Override
	public int getHoldability() throws SQLException {
		return physique.getHoldability();
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		return physique.setSavepoint();
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		return physique.setSavepoint(name);
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		// Rolling back to a savepoint leaves the transaction open, so unlike rollback() it neither
		// releases the connection nor wakes waiters.
		physique.rollback(savepoint);
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		physique.releaseSavepoint(savepoint);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return physique.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return physique.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		return physique.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		return physique.prepareStatement(sql, autoGeneratedKeys);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		return physique.prepareStatement(sql, columnIndexes);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		return physique.prepareStatement(sql, columnNames);
	}

	@Override
	public Clob createClob() throws SQLException {
		return physique.createClob();
	}

	@Override
	public Blob createBlob() throws SQLException {
		return physique.createBlob();
	}

	@Override
	public NClob createNClob() throws SQLException {
		return physique.createNClob();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		return physique.createSQLXML();
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		// Validity is the physical connection's answer and ignores whether a thread holds this
		// wrapper.
		return physique.isValid(timeout);
	}

	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		physique.setClientInfo(name, value);
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		physique.setClientInfo(properties);
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		return physique.getClientInfo(name);
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		return physique.getClientInfo();
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		return physique.createArrayOf(typeName, elements);
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		return physique.createStruct(typeName, attributes);
	}

	@Override
	public void setSchema(String schema) throws SQLException {
		physique.setSchema(schema);
	}

	@Override
	public String getSchema() throws SQLException {
		return physique.getSchema();
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		// abort goes straight to the physical connection and, like close, leaves the owner mark
		// unchanged.
		physique.abort(executor);
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		physique.setNetworkTimeout(executor, milliseconds);
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		return physique.getNetworkTimeout();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Unwrapping is answered by the physical connection, so isWrapperFor and unwrap reflect
		// only the physical connection's own types, never this wrapper.
		return physique.unwrap(iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return physique.isWrapperFor(iface);
	}
}
