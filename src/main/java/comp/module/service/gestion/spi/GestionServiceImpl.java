/*
 * Maps service contracts to implementation classes read from configuration, and hands out each
 * implementation wrapped in a dynamic proxy whose handler is ServiceProxy. Initialisation wraps
 * the raw configuration in a DefinitionGestionService and loads the service definitions. Start-up
 * then sets up the JDBC pool when a connection definition is present, and fills the contract
 * table. Lookups rely on that table, so a lookup before start-up finds nothing and throws. The
 * counters and log switch exposed here are static fields of ServiceProxy, shared by every proxy.
 */
package comp.module.service.gestion.spi;

import comp.module.service.gestion.GestionService;
import comp.module.service.gestion.GestionServiceException;
import comp.module.service.gestion.configuration.ChargeurServices;
import comp.module.service.gestion.configuration.DefinitionGestionService;
import comp.module.service.gestion.configuration.DefinitionRealisationService;
import comp.serveur.modules.spi.ModuleImpl;

import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class GestionServiceImpl extends ModuleImpl implements GestionService {

	private static final long serialVersionUID = 4031843596299983813L;
	static final Logger Log = LogManager.getLogger("GestionService");
	/**
	 * Keys are contract interfaces and values are implementation classes; the synchronized wrapper
	 * keeps single puts and gets consistent across threads.
	 */
	private Map<Class<?>, Class<?>> tableServices = Collections
			.synchronizedMap(new HashMap<Class<?>, Class<?>>());

	public GestionServiceImpl() {
	}

	@Override
	public boolean activerLog(boolean flag) {
		// Returns the previous setting so a caller can restore it afterwards.
		boolean precedent = ServiceProxy.logactif;
		ServiceProxy.logactif = flag;
		return precedent;
	}

	@Override
	public int commitCount() {
		return ServiceProxy.commitCount;
	}

	@Override
	public DefinitionGestionService conf() {
		return (DefinitionGestionService) super.conf();
	}

	@Override
	public int connexionCount() {
		try {
			return GestionnairePoolDeConnexionJDBC.get().connexionCount();
		} catch (SQLException e) {
			Log.warn("Anomalie dans la collecte du nombre de connexions actives",e);
			// -1 tells the caller the count could not be read.
			return -1;
		}
	}

	@Override
	public Object rechercherRealisateur(Class<?> typeInterfaceService)
			throws Exception {

		Object impl;
		Object res = null;

		if (tableServices == null) {
			String msg = "La table des services n'existe pas : anomalie grave d'initialisation";
			Log.error(msg);
			throw new GestionServiceException(msg);
		}

		// Both a present key and a non-null value are required; either missing falls to the
		// unknown-contract branch.
		if (tableServices.containsKey(typeInterfaceService)
				&& tableServices.get(typeInterfaceService) != null) {
			try {

				// A fresh implementation object is created on every lookup, so callers never share
				// an instance; this needs an accessible no-argument constructor.
				impl = tableServices.get(typeInterfaceService).newInstance();

				// The proxy implements only the requested interface, so callers can use it only
				// through that contract. Every call goes through a ServiceProxy bound to this
				// instance.
				res = Proxy.newProxyInstance(
						impl.getClass().getClassLoader(),
						new Class[] { typeInterfaceService },
						new ServiceProxy(impl));

			} catch (Throwable e) {

				// Any failure, whether in instantiation or in proxy creation, is logged and
				// rethrown wrapped in a plain Exception.
				Log.warn("Invalidation d'instance de service", e);
				throw new Exception(
						e);
			}

		} else {

			final String msg = new StringBuilder(
					typeInterfaceService.getName()).append(
					" inconnu dans la table des services").toString();

			if (Log.isDebugEnabled()) {
				Log.warn(msg);
			}
			throw new Exception(msg);
		}

		return res;
	}

	@Override
	public int rollbackCount() {
		return ServiceProxy.rollbackCount;
	}

	@Override
	public int serviceCount() {
		return ServiceProxy.serviceCount;
	}

	protected void specialiserDemarrer() throws GestionServiceException {

		Log.info("Demarrage du module de gestion des services : DEBUT");
		try {

			// The pool is set up only when the configuration defines a connection.
			if (conf().getDefConnexion() != null) {
				enregistrerPoolConnexions();
			}
			enregistrerFabriqueDeServices();

		} catch (Throwable e) {
			throw new GestionServiceException("specialiserDemarrer", e);
		}

		Log.info("Demarrage du module de gestion des services : FIN");
	}

	protected void specialiserInitialiser() throws GestionServiceException {

		Log.info("Lecture et application de la configuration du module : DEBUT");
		try {
			// Replaces the raw configuration with its typed form, which the cast in conf() depends
			// on.
			setConf(new DefinitionGestionService(conf));
			ChargeurServices.charger(conf());
			Log.info(conf().toString());

		} catch (Throwable e) {
			throw new GestionServiceException("specialiserInitialiser", e);
		}

		Log.info("Lecture et application de la configuration du module : FIN");
	}

	private void enregistrerFabriqueDeServices() throws Exception {
		Class<?> contrat, implementation;
		try {
			for (DefinitionRealisationService def : conf()
					.getDefReals()) {

				// The first class that cannot be loaded stops the loop and is rethrown; entries
				// registered before it stay in the table.
				contrat = Class.forName(def.getContrat());
				implementation = Class.forName(def.getImplementation());
				// A contract listed twice keeps its last implementation, because put overwrites.
				tableServices.put(contrat, implementation);
			}
		} catch (Exception e) {
			Log.error(
					"Anomalie grave dans l'enregistrement du registre des services",
					e);
			throw e;
		}
	}

	private void enregistrerPoolConnexions() throws Exception {
		try {
			GestionnairePoolDeConnexionJDBC.get().init(conf().getDefConnexion());
		} catch (Exception e) {
			Log.error(
					"Impossible d'initialiser le pool de connexions vers la base de donnees",
					e);
			throw e;
		}

	}

}
