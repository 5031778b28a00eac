// Stand-in du serveur de modules qui charge ce module : le vrai ne peut pas etre obtenu ici.
package comp.serveur.module.connecteur;

/**
 * Interface de pilotage JMX d'un module.
 */
public interface MModuleMBean<T>
	{
	}
