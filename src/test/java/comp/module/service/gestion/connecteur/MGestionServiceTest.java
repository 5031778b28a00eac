/*
 * Drives the MGestionService MBean over JMX on a transactional module: its attributes follow the
 * module's counters, and the activerLog operation is invoked by name.
 */
package comp.module.service.gestion.connecteur;

import static comp.module.service.gestion.BancDEssai.moduleTransactionnel;
import static org.junit.Assert.assertEquals;

import comp.module.service.gestion.BancDEssai.Registre;
import comp.module.service.gestion.spi.GestionServiceImpl;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Test;

public class MGestionServiceTest {

	@Test
	public void lesAttributsSuiventLesAppelsEtActiverLogSePiloteParJmx() throws Exception {
		GestionServiceImpl module = moduleTransactionnel();
		MGestionService mbean = new MGestionService();
		mbean.setModule(module);
		// A fresh MBean server instead of the platform one keeps the fixed ObjectName from
		// clashing with registrations made elsewhere in the JVM.
		MBeanServer serveur = MBeanServerFactory.newMBeanServer();
		ObjectName nom = new ObjectName("test:type=GestionService");
		serveur.registerMBean(mbean, nom);
		// Baselines are read first so the assertions check only the increments from the two calls
		// below.
		int commits = (Integer) serveur.getAttribute(nom, "CommitCount");
		int rollbacks = (Integer) serveur.getAttribute(nom, "RollbackCount");
		int appels = (Integer) serveur.getAttribute(nom, "ServiceCount");

		Registre registre = (Registre) module.rechercherRealisateur(Registre.class);
		registre.ecrire("jmx");
		// A name starting with "annule" makes RegistreImpl request a rollback, so one call commits
		// and the other rolls back.
		registre.ecrire("annule jmx");

		assertEquals(commits + 1, serveur.getAttribute(nom, "CommitCount"));
		assertEquals(rollbacks + 1, serveur.getAttribute(nom, "RollbackCount"));
		assertEquals(appels + 2, serveur.getAttribute(nom, "ServiceCount"));
		// Expects 1 because the test base's pool is configured with taille 1.
		assertEquals(1, serveur.getAttribute(nom, "ConnexionCount"));
		String[] signature = { "boolean" };
		// activerLog returns the previous state: false while tracing is initially off, then true
		// when switching it back off.
		assertEquals(false, serveur.invoke(nom, "activerLog", new Object[] { true }, signature));
		assertEquals(true, serveur.invoke(nom, "activerLog", new Object[] { false }, signature));
	}
}
