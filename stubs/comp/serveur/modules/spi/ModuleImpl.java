// Stand-in du serveur de modules qui charge ce module : le vrai ne peut pas etre obtenu ici.
package comp.serveur.modules.spi;

import comp.serveur.configuration.DefinitionModule;
import comp.serveur.modules.Module;
import comp.serveur.modules.ModuleException;

import java.io.Serializable;

/**
 * Base d'un module : garde sa definition et confie l'initialisation et le demarrage a la specialisation.
 */
public abstract class ModuleImpl implements Module, Serializable {

	private static final long serialVersionUID = 1L;

	protected DefinitionModule conf;

	@Override
	public DefinitionModule conf() {
		return conf;
	}

	protected void setConf(DefinitionModule conf) {
		this.conf = conf;
	}

	@Override
	public void initialiser(DefinitionModule conf) throws ModuleException {
		setConf(conf);
		specialiserInitialiser();
	}

	@Override
	public void demarrer() throws ModuleException {
		specialiserDemarrer();
	}

	protected abstract void specialiserInitialiser() throws ModuleException;

	protected abstract void specialiserDemarrer() throws ModuleException;
}
