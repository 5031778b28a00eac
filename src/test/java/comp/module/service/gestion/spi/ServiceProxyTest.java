/*
 * Checks the service proxies on the H2 test base. A normal call commits, while a requested
 * rollback or an exception rolls back. Counters move by one per call, and a failed call still
 * frees the single pooled connection. Also covers a service without a database, inherited
 * overloads and the activerLog trace.
 */
package comp.module.service.gestion.spi;

import static comp.module.service.gestion.BancDEssai.compter;
import static comp.module.service.gestion.BancDEssai.moduleSimple;
import static comp.module.service.gestion.BancDEssai.moduleTransactionnel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import comp.module.service.gestion.BancDEssai.Echo;
import comp.module.service.gestion.BancDEssai.EchoImpl;
import comp.module.service.gestion.BancDEssai.Registre;

import java.io.StringWriter;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class ServiceProxyTest {

	private static Registre registre(GestionServiceImpl module) throws Exception {
		return (Registre) module.rechercherRealisateur(Registre.class);
	}

	@Test
	public void unAppelReussiEstValideEtCompte() throws Exception {
		GestionServiceImpl module = moduleTransactionnel();
		// The assertions compare against these readings, so they hold whatever the counters
		// started at.
		int commits = module.commitCount(), appels = module.serviceCount();
		registre(module).ecrire("valide");
		// compter opens its own connection, so it sees only rows the proxy actually committed.
		assertEquals(1, compter("valide"));
		assertEquals(commits + 1, module.commitCount());
		assertEquals(appels + 1, module.serviceCount());
	}

	@Test
	public void unAppelQuiDemandeLAnnulationEstAnnuleEtCompte() throws Exception {
		GestionServiceImpl module = moduleTransactionnel();
		int commits = module.commitCount(), rollbacks = module.rollbackCount();
		registre(module).ecrire("annule");
		// The row was inserted before setRollback was called, so a count of 0 shows the insert was
		// rolled back rather than skipped.
		assertEquals(0, compter("annule"));
		assertEquals(rollbacks + 1, module.rollbackCount());
		assertEquals(commits, module.commitCount());
	}

	@Test
	public void unAppelQuiEchoueEstAnnuleCompteEtLibereSaConnexion() throws Exception {
		GestionServiceImpl module = moduleTransactionnel();
		Registre registre = registre(module);
		int rollbacks = module.rollbackCount();
		// The service's IllegalStateException reaches the caller with its own type and message,
		// not wrapped.
		assertEquals("erreur", assertThrows(IllegalStateException.class, () -> registre.ecrire("erreur")).getMessage());
		assertEquals(rollbacks + 1, module.rollbackCount());
		// le pool n'a qu'une connexion : un autre thread ne l'obtient que si elle a ete liberee
		FutureTask<Void> autre = new FutureTask<>(() -> {
			registre.ecrire("apres erreur");
			return null;
		});
		Thread thread = new Thread(autre);
		// Daemon, so a thread stuck waiting for the connection cannot keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
		// The 5 s bound turns a connection that was never released into a TimeoutException instead
		// of a hung test.
		autre.get(5, TimeUnit.SECONDS);
		assertEquals(1, compter("apres erreur"));
		// The "erreur" row, written before the exception, was rolled back.
		assertEquals(0, compter("erreur"));
	}

	@Test
	public void unServiceSimpleSExecuteSansBase() throws Exception {
		GestionServiceImpl module = moduleSimple();
		assertEquals("bonjour", ((Echo) module.rechercherRealisateur(Echo.class)).repeter("bonjour"));
	}

	@Test
	public void lAppelVaALaSurchargeDeLInterfaceMemeHeritee() throws Exception {
		Echo echo = (Echo) moduleSimple().rechercherRealisateur(Echo.class);
		assertEquals("ab", echo.repeter("ab"));
		// The two-argument repeter is inherited from EchoBase, and the proxy still dispatches it.
		assertEquals("abab", echo.repeter("ab", 2));
	}

	@Test
	public void activerLogRendLEtatPrecedentEtTraceLesAppels() throws Exception {
		GestionServiceImpl module = moduleSimple();
		Echo echo = (Echo) module.rechercherRealisateur(Echo.class);
		StringWriter journal = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), journal);
		Logger.getLogger("GestionService").addAppender(appender);
		try {
			assertFalse(module.activerLog(true));
			echo.repeter("trace");
			assertTrue(journal.toString().contains(
					"TRACE EXECUTION SERVICE [classe=" + EchoImpl.class.getName() + ", methode=repeter, duree="));
			assertTrue(module.activerLog(false));
			String avant = journal.toString();
			echo.repeter("sans trace");
			// With tracing off, the further call adds nothing to the journal.
			assertEquals(avant, journal.toString());
		} finally {
			// Tracing is switched off and the appender is removed even if an assertion fails, so
			// later tests start untraced.
			module.activerLog(false);
			Logger.getLogger("GestionService").removeAppender(appender);
		}
	}
}
