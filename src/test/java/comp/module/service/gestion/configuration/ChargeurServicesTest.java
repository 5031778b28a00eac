/*
 * Checks that the file read by GestionServiceImpl.initialiser yields the expected database, pool
 * and service definitions, and that a missing file fails initialisation.
 */
package comp.module.service.gestion.configuration;

import static comp.module.service.gestion.BancDEssai.initialiser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import comp.module.service.gestion.spi.GestionServiceImpl;
import comp.serveur.configuration.DefinitionModule;
import comp.serveur.modules.ModuleException;

import java.io.FileNotFoundException;
import java.util.List;

import org.junit.Test;

public class ChargeurServicesTest {

	@Test
	public void chargeLaBaseLePoolEtLesServicesDansLOrdre() throws Exception {
		// The user attribute ${PATH} is expected back as the PATH environment variable's value, so
		// a placeholder of that form is expanded while loading.
		GestionServiceImpl module = initialiser("<configurationBD driver=\"org.h2.Driver\" url=\"jdbc:h2:mem:x\""
				+ " user=\"${PATH}\" password=\"secret\"/>"
				+ "<connexionPool nom=\"p\" taille=\"3\" reserveMin=\"2\" delaiAttente=\"30\"/>"
				+ "<services><service interface=\"a.B\" implementation=\"a.BImpl\"/>"
				+ "<service interface=\"a.A\" implementation=\"a.AImpl\"/></services>");

		DefinitionConnexionSGBD sgbd = module.conf().getDefConnexion();
		assertEquals("org.h2.Driver", sgbd.getDriver());
		assertEquals(System.getenv("PATH"), sgbd.getUser());
		assertEquals("secret", sgbd.getPassword());
		assertEquals("jdbc:h2:mem:x", sgbd.getURL());
		// taille sets maxSize and reserveMin sets minIdle, as the toString check below confirms.
		assertEquals(3, sgbd.getMaxSize());
		// reserveMax absent : 5 par defaut ; le delai passe de secondes en millisecondes
		assertTrue(sgbd.toString(), sgbd.toString().endsWith("maxSize=3, maxIdle=5, minIdle=2, maxWaitMillis=30000]"));
		// The password was loaded, as getPassword shows, yet toString must not reveal it.
		assertFalse(sgbd.toString().contains("secret"));

		List<DefinitionRealisationService> reals = module.conf().getDefReals();
		assertEquals(2, reals.size());
		// Services keep file order rather than being sorted: a.B, declared first, comes before
		// a.A.
		assertEquals("a.B", reals.get(0).getContrat());
		assertEquals("a.BImpl", reals.get(0).getImplementation());
		assertEquals("a.A", reals.get(1).getContrat());
	}

	@Test
	public void unFichierAbsentFaitEchouerLInitialisation() {
		// Without the file, initialiser throws a ModuleException whose cause is the
		// FileNotFoundException.
		ModuleException e = assertThrows(ModuleException.class,
				() -> new GestionServiceImpl().initialiser(new DefinitionModule("inexistant/gestionService.xml")));
		assertTrue(e.getCause() instanceof FileNotFoundException);
	}
}
