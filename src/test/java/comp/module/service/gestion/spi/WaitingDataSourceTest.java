/*
 * Tests WaitingDataSource with a one-connection pool on the H2 base. It covers reuse by the same
 * thread, handover to a waiting thread on commit, and closeOnIdle on held and free connections.
 */
package comp.module.service.gestion.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import comp.module.service.gestion.BancDEssai;
import comp.module.service.gestion.configuration.DefinitionConnexionSGBD;

import java.sql.Connection;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class WaitingDataSourceTest {

	/** Un pool d'une seule connexion */
	private final WaitingDataSource ds;

	public WaitingDataSourceTest() {
		DefinitionConnexionSGBD conf = new DefinitionConnexionSGBD("org.h2.Driver", "sa", "", BancDEssai.URL);
		conf.setMaxSize(1);
		ds = new WaitingDataSource(conf);
	}

	@Test
	public void leMemeThreadRecupereSaConnexion() throws Exception {
		// Two requests from one thread return the same wrapper, and only one connection is
		// counted.
		assertSame(ds.getConnection(), ds.getConnection());
		assertEquals(1, ds.getConnectionCount());
	}

	@Test
	public void unSecondThreadAttendLeCommitDuDetenteur() throws Exception {
		Connection detenue = ds.getConnection();
		AtomicReference<Connection> obtenue = new AtomicReference<>();
		Thread autre = new Thread(() -> {
			try {
				obtenue.set(ds.getConnection());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		autre.start();
		// Polls until the other thread enters TIMED_WAITING, taken as it waiting for the held
		// connection, or dies.
		while (autre.isAlive() && autre.getState() != Thread.State.TIMED_WAITING) {
			Thread.sleep(10);
		}
		assertNull(obtenue.get());
		detenue.commit();
		// reveille avant la fin de l'attente de 10 s
		autre.join(5000);
		assertSame(detenue, obtenue.get());
	}

	@Test
	public void closeOnIdleFermeUneConnexionLibreEtGardeUneConnexionDetenue() throws Exception {
		ConnectionMarquee con = (ConnectionMarquee) ds.getConnection();
		// now + DELAI makes the connection look idle long enough, but it is still held, so it
		// stays open.
		con.closeOnIdle(System.currentTimeMillis() + WaitingDataSource.DELAI);
		assertFalse(con.isClosed());
		con.rollback();
		// Once rollback has freed it, the same elapsed time closes it.
		con.closeOnIdle(System.currentTimeMillis() + WaitingDataSource.DELAI);
		assertTrue(con.isClosed());
	}
}
