package comp.module.service.gestion.spi;

import comp.module.service.gestion.configuration.DefinitionConnexionSGBD;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Implantation de DataSource qui gere une boucle d'attente en cas de depassement de capacite
 * Les connexions peuvent etre sortie de cette DataSource de maniere multiple par la meme instance de Thread 
 */
public class WaitingDataSource  implements DataSource, AutoCloseable, Runnable {

	/** Intervalle de temps entre deux nettoyages des connexions inactives */
	static final long DELAI = 20000L;

	/** url de connexion a la base */
	private String connexionURL;

	/** capactite du pool de connexions */
	private int capacite;

	/** liste des connexions */
	private List<ConnectionMarquee> connexions;

	/** tempo d'attente en secondes */
	private long timeOutSeconds = 10;

	/** le code utilisateur pour se connecter a la base */
	private String user;

	/** le mot de passe pour se connecter a la base */
	private String passwd;

	public WaitingDataSource(DefinitionConnexionSGBD conf) {

		this.capacite = conf.getMaxSize();
		this.user = conf.getUser();
		this.passwd = conf.getPassword();
		this.connexionURL = conf.getURL();
		connexions = new ArrayList<>(capacite);

	}

	@Override
	public synchronized void close() throws Exception {
		for (ConnectionMarquee con : connexions) {
			con.close();
		}
	}

	@Override
	public synchronized String toString() {
		return new StringBuilder("WaintingDataSource [connexionURL=").append(
				connexionURL).append(", capacite=").append(capacite).append(
				", taille=").append(connexions.size()).append("]").toString();
	}

	// METHODES D'INTERFACE DE L'API DATASOURCE //

	@Override
	public PrintWriter getLogWriter() throws SQLException {
		throw new SQLException(new UnsupportedOperationException());
	}

	@Override
	public void setLogWriter(PrintWriter out) throws SQLException {
		throw new SQLException(new UnsupportedOperationException());
	}

	@Override
	public void setLoginTimeout(int seconds) throws SQLException {
		throw new SQLException(new UnsupportedOperationException());
	}

	@Override
	public int getLoginTimeout() throws SQLException {
		return 0;
	}

	@Override
	public Logger getParentLogger()
			throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException(
				new UnsupportedOperationException());
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException(new UnsupportedOperationException());
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}

	@Override
	public synchronized Connection getConnection() throws SQLException {

		ConnectionMarquee con = null;

		// supprimer les connexions nettoyees natiquement
		final List<ConnectionMarquee> copy = new ArrayList<>(connexions);
		for (final Iterator<ConnectionMarquee> it = copy.iterator(); it
				.hasNext();) {
			ConnectionMarquee c = it.next();
			if (c.isClosed()) {
				GestionnairePoolDeConnexionJDBC.Log
						.info(new StringBuilder(
								"Suppression d'une connexion close ").append(c)
								.toString());
				connexions.remove(c);
			}
		}

		// rechercher si une connexion libre est disponible
		for (ConnectionMarquee test : connexions) {
			// A connection counts as free for the calling thread according to isBusy, so the same
			// thread may get a connection back more than once.
			if (test.isBusy(Thread.currentThread()) == false) {
				con = test;
				con.setBusy(Thread.currentThread());
				break;
			}
		}

		// sinon en creer une si la capacite est inferieur a la limite sinon attendre
		if (con == null) {

			// attente si la capacite est atteinte
			if (connexions.size() >= capacite) {
				while (con == null) {
					try {
						GestionnairePoolDeConnexionJDBC.Log
								.warn(new StringBuilder(
										"Attente d'une connexion : ").append(
										connexions.size()).toString());
						// Waits up to timeOutSeconds (10 s) then retries recursively; a full pool
						// keeps the thread looping with no upper bound.
						wait(TimeUnit.SECONDS.toMillis(timeOutSeconds));
						con = (ConnectionMarquee) getConnection();
					} catch (InterruptedException e) {
						GestionnairePoolDeConnexionJDBC.Log.error(
								e.getMessage(), e);
						Thread.currentThread().interrupt();
						throw new SQLException(e);
					}
				}
			} else {

				// creation de connexion
				GestionnairePoolDeConnexionJDBC.Log.info(new StringBuilder(
						"Creation d'une connexion : ").append(
						connexions.size() + 1).toString());
				// Created and marked busy before being added, so no other thread can take it in
				// between.
				con = new ConnectionMarquee(DriverManager.getConnection(
						connexionURL, user, passwd), this);
				con.setBusy(Thread.currentThread());
				connexions.add(con);
			}
		}

		return con;
	}

	@Override
	public Connection getConnection(String username, String password)
			throws SQLException {
		throw new SQLException(new UnsupportedOperationException());
	}

	// METHODES PROPRES A CETTE IMPLANTATION //

	int getConnectionCount() {
		return connexions.size();
	}

	@Override
	public void run() {

		try {
			while (true) {
				// Cleanup runs every DELAI ms; an interrupt ends the thread for good.
				Thread.sleep(DELAI);
				synchronized (this) {
					long tempo = System.currentTimeMillis();
					// Only the first half of the list is checked for idleness per pass; with 7
					// connections, indexes 0 to 2.
					for (int i = 0; i < connexions.size() / 2; i++) {
						ConnectionMarquee c = connexions.get(i);
						try {
							c.closeOnIdle(tempo);
						} catch (SQLException e) {
							GestionnairePoolDeConnexionJDBC.Log.error(
									e.getMessage(), e);
						}
					}
					List<ConnectionMarquee> copy = new ArrayList<>(connexions);
					for (final Iterator<ConnectionMarquee> it = copy.iterator(); it
							.hasNext();) {
						ConnectionMarquee con = it.next();
						try {
							if (con.isClosed()) {
								GestionnairePoolDeConnexionJDBC.Log
										.info(new StringBuilder(
												"Suppression d'une connexion close ")
												.append(con).toString());
								connexions.remove(con);
							}
						} catch (SQLException e) {
							GestionnairePoolDeConnexionJDBC.Log.error(
									e.getMessage(), e);
						}
					}
				}
			}
		} catch (InterruptedException e) {
			GestionnairePoolDeConnexionJDBC.Log.error(e.getMessage(), e);
		}

	}

}
