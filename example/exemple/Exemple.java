package exemple;

import comp.module.service.gestion.connecteur.MGestionService;
import comp.module.service.gestion.spi.GestionServiceImpl;
import comp.serveur.configuration.DefinitionModule;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.BasicConfigurator;

/**
 * Fait la part du serveur de modules : charge et demarre le module, l'enregistre en JMX, puis
 * enregistre chaque nom passe en argument par le service Annuaire.
 * Arguments : le fichier de configuration, puis les noms.
 */
public class Exemple {

	/**
	 * args[0], the configuration file, is required. With no other argument, no name is added and
	 * only the listing and the counters are printed.
	 */
	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();

		GestionServiceImpl module = new GestionServiceImpl();
		module.initialiser(new DefinitionModule(args[0]));
		module.demarrer();

		MGestionService mbean = new MGestionService();
		mbean.setModule(module);
		MBeanServer serveur = ManagementFactory.getPlatformMBeanServer();
		ObjectName nom = new ObjectName("exemple:type=GestionService");
		serveur.registerMBean(mbean, nom);
		// activerLog goes through JMX, as a management client would call it; true turns on the
		// trace of each service call.
		serveur.invoke(nom, "activerLog", new Object[] { true }, new String[] { "boolean" });

		// The lookup gives a proxy of the interface, so the cast must be to Annuaire, not to
		// AnnuaireImpl.
		Annuaire annuaire = (Annuaire) module.rechercherRealisateur(Annuaire.class);
		for (int i = 1; i < args.length; i++) {
			annuaire.ajouter(args[i]);
		}
		System.out.println("Noms enregistres : " + annuaire.lister());
		for (String attribut : new String[] { "CommitCount", "RollbackCount", "ServiceCount", "ConnexionCount" }) {
			System.out.println(attribut + " = " + serveur.getAttribute(nom, attribut));
		}
	}
}
