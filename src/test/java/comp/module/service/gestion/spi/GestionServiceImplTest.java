/*
 * Checks how GestionServiceImpl resolves services. A configured interface yields a dynamic proxy
 * that implements it, an unconfigured one is refused, and an unloadable implementation class makes
 * demarrer fail.
 */
package comp.module.service.gestion.spi;

import static comp.module.service.gestion.BancDEssai.initialiser;
import static comp.module.service.gestion.BancDEssai.moduleSimple;
import static comp.module.service.gestion.BancDEssai.services;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import comp.module.service.gestion.BancDEssai.Echo;
import comp.serveur.modules.ModuleException;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class GestionServiceImplTest {

	@Test
	public void uneInterfaceConfigureeDonneUnProxyDeCetteInterface() throws Exception {
		Object service = moduleSimple().rechercherRealisateur(Echo.class);
		assertTrue(service instanceof Echo);
		assertTrue(Proxy.isProxyClass(service.getClass()));
	}

	@Test
	public void uneInterfaceNonConfigureeEstRefusee() throws Exception {
		GestionServiceImpl module = moduleSimple();
		// Runnable was never configured, and the error message must end with the fixed "inconnu
		// dans la table des services" text.
		Exception e = assertThrows(Exception.class, () -> module.rechercherRealisateur(Runnable.class));
		assertTrue(e.getMessage().endsWith("inconnu dans la table des services"));
	}

	@Test
	public void uneClasseInexistanteFaitEchouerLeDemarrage() throws Exception {
		// initialiser accepts the unknown class name. The class is only loaded by demarrer, whose
		// ModuleException wraps the ClassNotFoundException.
		GestionServiceImpl module = initialiser(services(Echo.class.getName(), "exemple.Inexistante"));
		ModuleException e = assertThrows(ModuleException.class, module::demarrer);
		assertTrue(e.getCause() instanceof ClassNotFoundException);
	}
}
