// Stand-in du serveur de modules qui charge ce module : le vrai ne peut pas etre obtenu ici.
package comp.serveur.modules;

import comp.serveur.configuration.DefinitionModule;

/**
 * Module pilote par le serveur : il l'initialise avec sa definition, puis le demarre.
 */
public interface Module
	{
	DefinitionModule conf ();

	void initialiser (DefinitionModule conf) throws ModuleException;

	void demarrer () throws ModuleException;
	}
