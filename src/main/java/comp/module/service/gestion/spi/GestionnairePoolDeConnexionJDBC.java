package comp.module.service.gestion.spi;

import comp.module.service.gestion.configuration.DefinitionConnexionSGBD;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/** GestionnairePoolDeConnexion */
public class GestionnairePoolDeConnexionJDBC {

	/** Logger de la classe */
	static final Logger Log = LogManager.getLogger("GestionnairePoolDeConnexionJDBC");


	/** L'instance du gestionnaire de connexions */
	private static GestionnairePoolDeConnexionJDBC instance = new GestionnairePoolDeConnexionJDBC();

	/**
	 * Accesseur au singleton
	 * 
	 */
	static GestionnairePoolDeConnexionJDBC get() {
		return instance;
	}

	/** La source de données */
	private WaitingDataSource ds;

	/**
	 * Construit et initialise un pool de connexions avec les parametres
	 * specifies
	 */
	private void setupPool(DefinitionConnexionSGBD conf)
			throws Exception {
		
		ds = new WaitingDataSource(conf);

		// Daemon cleaner thread, so it never keeps the JVM alive; it closes idle connections every
		// DELAI ms.
		final Thread nettoyeur = new Thread(ds);
		nettoyeur.setName("NETTOYEUR IDLE CONNEXIONS");
		nettoyeur.setDaemon(true);
		nettoyeur.start();

	}
	
	int connexionCount() throws SQLException{
		return ds.getConnectionCount();
	}

	/**
	 * Loads the driver class before building the pool so DriverManager can find it.
	 */
	void init(DefinitionConnexionSGBD conf) throws Exception{
		
		Class.forName(conf.getDriver());
		setupPool(conf);

	}

	Connection obtenirConnexion() throws Throwable {
		
		Connection con = null;

		try {
			con = ds.getConnection();
		} catch(Throwable e) {
			// Logs and rethrows unchanged so the proxy still sees the original failure.
			Log.error(e.getMessage(),e);
			throw e;
		}

		return con;
	}

}
