/*
 * Invocation handler behind each service proxy: it finds the matching public method on the
 * delegate and runs it. For a ContexteTransactionnel delegate, it first takes a pooled connection
 * and installs a new BDTransactionImpl on the delegate. After the call, it commits or rolls back
 * and clears the delegate's transaction. Failures are unwrapped, logged and rethrown only after
 * this finalisation. Static counters of calls, commits and rollbacks, and the timing-log switch,
 * are shared by all proxies and read through GestionServiceImpl.
 */
package comp.module.service.gestion.spi;

import comp.transaction.api.BDTransaction;
import comp.transaction.api.ContexteTransactionnel;
import comp.transaction.api.TransactionWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.MissingResourceException;

public class ServiceProxy implements InvocationHandler {

	/**
	 * When true, each successful call logs its duration.
	 */
	static boolean logactif = false;

	static volatile int rollbackCount = 0;

	static volatile int commitCount = 0;

	static volatile int serviceCount = 0;

	private Object delegate;

	public ServiceProxy(Object delegate) {
		this.delegate = delegate;
	}

	@Override
	public Object invoke(final Object proxy, final Method method,
			final Object[] args) throws Throwable {

		Object res = null;
		Method call = narrow(this.delegate, method);

		Throwable th = null;
		Connection connexion = null;

		// Fails before any connection is taken, so no finalisation is needed.
		if (call == null) {
			final String msg = new StringBuilder(
					"Impossible de trouver la methode ").append(
					method.getName()).append(" dans la classe ").append(
					this.delegate.getClass().getName()).toString();
			GestionServiceImpl.Log.error(msg);
			throw new Exception(msg);
		}
		
		final ServiceCallLogWrapper loginfo = new ServiceCallLogWrapper(
						this.delegate.getClass().getName(), call.getName())
				.start();

		try {

			connexion = preparerAppel();

			// For a transactional delegate, a missing connection or an unset context fails the call
			// before the service runs and goes through the same finalisation path.
			if (this.delegate instanceof ContexteTransactionnel && (connexion == null || ((ContexteTransactionnel) this.delegate).get() == null)  ) {
				throw new MissingResourceException(
						"Etablissement de la transaction impossible",
						this.delegate.getClass().getName(), null);
			}
			
			// Reflection passes a null args array for methods with no parameters.
			if (args != null) {
				res = call.invoke(this.delegate, args);
			} else {
				res = call.invoke(this.delegate);
			}

			// Timing is logged only on success, since a throwing call skips this step.
			if (logactif) {
				GestionServiceImpl.Log.info(loginfo.stop());
			}

		} catch (Throwable e) {
			// Unwraps InvocationTargetException so the caller receives the service's own exception
			// rather than the reflection wrapper.
			th = (e instanceof InvocationTargetException ? e.getCause() : e);
			GestionServiceImpl.Log.warn(th.getMessage(), th);
		} finally {
			try {
				// Counts every call that got past method lookup, including failed ones.
				ServiceProxy.serviceCount++;
				finaliserAppel(th, connexion);
			} catch (SQLException e) {
				// The first error wins: a commit or rollback failure is reported only when the
				// call itself succeeded.
				th = (th == null ? e : th);
			}
		}

		if (th != null) {
			throw th;
		} else {
			return res;
		}

	}

	/**
	 * Only transactional delegates with a transaction set are finalised; for any other delegate
	 * nothing happens.
	 */
	private void finaliserAppel(Throwable t, Connection con)
			throws SQLException {
		BDTransaction trans = null;

		// On failure the transaction is flagged, then rolled back and its connection freed.
		if (t != null && this.delegate instanceof ContexteTransactionnel) {

			trans = ((ContexteTransactionnel) this.delegate).get();

			if (trans != null) {
				// Records the failure on the transaction, which logs it at error level, before the
				// connection is rolled back.
				trans.setRollback(t.getMessage(), t);
				close(true, con);
			}

		} else if (t == null && this.delegate instanceof ContexteTransactionnel) {

			trans = ((ContexteTransactionnel) this.delegate).get();

			if (trans != null) {
				// A service can ask for rollback through setRollback without throwing. Its
				// connection is then rolled back, yet the call still returns its result normally.
				if (trans.isRollback()) {
					close(true, con);
				} else {
					close(false, con);
				}
			}
		}
	}

	private void close(boolean toRollback, Connection connexion)
			throws SQLException {

		// The finally block clears the delegate's transaction even when commit or rollback throws.
		// A null connection skips both but is still cleared.
		try {

			if (connexion != null) {
				if (toRollback) {
					connexion.rollback();
					// Counters move only after the database call has succeeded.
					rollbackCount++;
				} else {
					connexion.commit();
					commitCount++;
				}
			}

		} catch (SQLException e) {
			GestionServiceImpl.Log.error(e.getMessage(), e);
			throw e;
		} finally {
			((TransactionWrapper) this.delegate).set(null);
		}
	}

	private Connection preparerAppel() throws Throwable {
		Connection connexion = null;
		if (this.delegate instanceof ContexteTransactionnel) {
			// Each call gets its own transaction object.
			BDTransactionImpl contexteTransactionnel = new BDTransactionImpl();
			// May block while the pool is at capacity, waiting for a connection to come back.
			connexion = GestionnairePoolDeConnexionJDBC.get()
					.obtenirConnexion();
			// Disables auto-commit before the delegate sees the transaction.
			contexteTransactionnel.setConnnexion(connexion);
			// initialisation du contexte transactionnel
			((TransactionWrapper) this.delegate)
					.set(contexteTransactionnel);
		}
		// Null for non-transactional delegates.
		return connexion;
	}

	/**
	 * Matches by name and parameter types among the public methods, inherited ones included.
	 */
	private Method narrow(final Object cible, final Method method) {
		// Returns the first public method, inherited ones included, whose name and parameter types
		// match, or null when there is none.
		for (final Method m : cible.getClass().getMethods()) {
			if (m.getName().compareTo(method.getName()) == 0
					&& Arrays.equals(m.getParameterTypes(), method.getParameterTypes())) {
				return m;
			}
		}
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash and equality depend only on the delegate, so two handlers are equal when their
		// delegates are equal.
		result = prime * result + ((this.delegate == null) ? 0 : this.delegate.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ServiceProxy other = (ServiceProxy) obj;
		if (this.delegate == null) {
			if (other.delegate != null)
				return false;
		} else if (!this.delegate.equals(other.delegate))
			return false;
		return true;
	}

}
