package comp.module.service.gestion;

import comp.module.service.gestion.spi.GestionServiceImpl;
import comp.module.service.gestion.spi.GestionnaireContexteTransactionnel;
import comp.serveur.configuration.DefinitionModule;
import comp.transaction.api.BDTransaction;
import comp.transaction.api.ContexteTransactionnel;
import comp.transaction.api.TransactionWrapper;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Pilote le module comme le serveur de modules, sur une base H2 en memoire, avec les services de test.
 */
public class BancDEssai {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory base for as long as the JVM runs, even with no
	 * connection open, so the pool and compter see the same rows. INIT creates the table on each
	 * connection if it is missing.
	 */
	public static final String URL = "jdbc:h2:mem:gestion;DB_CLOSE_DELAY=-1;INIT=CREATE TABLE IF NOT EXISTS registre(nom VARCHAR(50))";

	/** Une base et un pool d'une seule connexion */
	private static final String BASE = "<configurationBD driver=\"org.h2.Driver\" url=\"" + URL
			+ "\" user=\"sa\" password=\"\"/><connexionPool nom=\"test\" taille=\"1\"/>";

	public static String services(String contrat, String implementation) {
		// The values are inserted without XML escaping, so they must not hold quotes or angle
		// brackets.
		return "<services><service interface=\"" + contrat + "\" implementation=\"" + implementation + "\"/></services>";
	}

	/**
	 * This only initialises the module; tests that expect demarrer to fail call it themselves.
	 */
	public static GestionServiceImpl initialiser(String contenu) throws Exception {
		// Each call gets a new temporary file, deleted when the JVM exits, so modules never share
		// a configuration.
		File fichier = File.createTempFile("gestionService", ".xml");
		fichier.deleteOnExit();
		Files.writeString(fichier.toPath(),
				"<gestionService xmlns=\"http://services.example/gestionservice\">" + contenu + "</gestionService>");
		GestionServiceImpl module = new GestionServiceImpl();
		module.initialiser(new DefinitionModule(fichier.getPath()));
		return module;
	}

	private static GestionServiceImpl demarrer(String contenu) throws Exception {
		GestionServiceImpl module = initialiser(contenu);
		module.demarrer();
		return module;
	}

	/** Module demarre sans base, avec le service simple Echo */
	public static GestionServiceImpl moduleSimple() throws Exception {
		return demarrer(services(Echo.class.getName(), EchoImpl.class.getName()));
	}

	/** Module demarre sur la base, avec le service transactionnel Registre */
	public static GestionServiceImpl moduleTransactionnel() throws Exception {
		return demarrer(BASE + services(Registre.class.getName(), RegistreImpl.class.getName()));
	}

	/** Compte les lignes validees, vues depuis une autre connexion */
	public static int compter(String nom) throws SQLException {
		// This separate connection sees only committed rows, so a count of 0 means the row was
		// rolled back or never written.
		try (Connection con = DriverManager.getConnection(URL, "sa", "");
				PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM registre WHERE nom = ?")) {
			ps.setString(1, nom);
			try (ResultSet rs = ps.executeQuery()) {
				// COUNT(*) always returns exactly one row, so next() needs no check.
				rs.next();
				return rs.getInt(1);
			}
		}
	}

	public interface Echo {
		String repeter(String texte);

		String repeter(String texte, int fois);
	}

	/** Surcharge de repeter, heritee par EchoImpl */
	public static class EchoBase {
		public String repeter(String texte, int fois) {
			// A fois of 0 gives an empty string; a negative fois throws IllegalArgumentException.
			return texte.repeat(fois);
		}
	}

	/** Service simple : ni transaction ni connexion */
	public static class EchoImpl extends EchoBase implements Echo {
		public String repeter(String texte) {
			return texte;
		}
	}

	public interface Registre {
		void ecrire(String nom) throws SQLException;
	}

	/**
	 * Service transactionnel : un nom commencant par "annule" demande l'annulation, par "erreur" leve
	 * une exception, apres l'ecriture.
	 */
	public static class RegistreImpl implements Registre, ContexteTransactionnel, TransactionWrapper {
		public BDTransaction get() {
			return GestionnaireContexteTransactionnel.get();
		}

		public void set(BDTransaction transaction) {
			GestionnaireContexteTransactionnel.set(transaction);
		}

		public void ecrire(String nom) throws SQLException {
			try (PreparedStatement ps = get().obtenirPreparedStatement("INSERT INTO registre(nom) VALUES (?)")) {
				ps.setString(1, nom);
				ps.executeUpdate();
			}
			if (nom.startsWith("annule")) {
				get().setRollback("annulation demandee");
			}
			if (nom.startsWith("erreur")) {
				// The row is already inserted when this throws, so it stays out of the base only
				// if the call is rolled back around the service.
				throw new IllegalStateException(nom);
			}
		}
	}
}
