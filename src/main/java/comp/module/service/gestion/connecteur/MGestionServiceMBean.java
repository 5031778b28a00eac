package comp.module.service.gestion.connecteur;

import comp.module.service.gestion.GestionService;
import comp.serveur.module.connecteur.Description;
import comp.serveur.module.connecteur.MModuleMBean;
import comp.serveur.module.connecteur.Name;

import javax.management.MBeanOperationInfo;

/**
 * <p>
 * Interface de pilotage externe du module de gestion des services.
 * </p>
 */
@Description ("Ensemble des services pour piloter de manière externe le module de gestion des services")
public interface MGestionServiceMBean extends MModuleMBean<GestionService>
	{
	/**
	 * Active ou non l'état de la journalisation de l'exécution des méthodes métiers de chacun des services.
	 * 
	 * @param demande
	 * 			{@code true} active la journalisation et {@code false} désactive la journalisation. 
	 * @return l'état précédent
	 */
	@Description (value="Activer/Désactiver la journalisation de l'exécution des services", impact=MBeanOperationInfo.ACTION_INFO)
	boolean activerLog (@Description ("true/false : active/désactive la journalisation") @Name ("demande") boolean demande);
	
	/**
	 * @return le nombre total des transactions validées
	 */
	@Description (value="Nombre total des transactions ayant été commitées", impact=MBeanOperationInfo.INFO)
	int getCommitCount ();
	
	/**
	 * @return le nombre total des transactions annulées
	 */
	@Description (value="Nombre total des transactions ayant été annulées", impact=MBeanOperationInfo.INFO)
	int getRollbackCount ();
	
	/**
	 * @return le nombre total des services appelés
	 */
	@Description (value="Nombre total des services appelés", impact=MBeanOperationInfo.INFO)
	int getServiceCount ();
	
	/**
	 * @return le nombre de connexions actuellement établies avec la base de données
	 */
	@Description (value="Nombre de connexions actuellement établies avec la base de données", impact=MBeanOperationInfo.INFO)
	int getConnexionCount ();
	}
