package comp.module.service.gestion;

import comp.serveur.modules.Module;

/**
 * 
 * Permet de g&eacute;rer les services mis &agrave; la disposition des clients par l'application.
 */
public interface GestionService extends Module
	{
	
	/**
	 * Active/d&eacute;sactive la journalisation de l'ex&eacute;cution des m&eacute;thodes m&eacute;tiers de chacun des services.
	 * 
	 * @param demande
	 * 			{@code true} pour activer la journalisation et {@code false} pour la d&eacute;sactiver.
	 * @return la valeur pr&eacute;c&eacute;dente de l'&eacute;tat de la journalisation
	 */
	boolean activerLog (boolean demande);
	
	/**
	 * Recense le nombre total de transactions qui ont &eacute;t&eacute; valid&eacute;es.
	 * 
	 * @return le nombre de commit
	 */
	int commitCount ();
	
	/**
	 * Recense le nombre total de transactions qui ont &eacute;t&eacute; annul&eacute;es.
	 * 
	 * @return le nombre de rollback
	 */
	int rollbackCount ();
	
	/**
	 * R&eacute;cup&eacute;re le nombre total des services appel&eacute;s.
	 * 
	 * @return le nombre de services appel&eacute;s
	 */
	int serviceCount ();
	
	/**
	 * R&eacute;cup&eacute;re le nombre de connexions &eacute;tablies avec la base de donn&eacute;es au travers du ou 
	 * des pools de connexions.
	 * 
	 * @return  le nombre de connexions &eacute;tablies
	 */
	int connexionCount ();
	
	/**
	 * Retourne une instance du service dont le type d'interface est pass&eacute; en param&egrave;tre.
	 * 
	 * @param  type
	 *         type de l'interface repr&eacute;sentant le service que l'on souhaite r&eacute;cup&eacute;rer.
	 * @return l'instance implantant l'interface
	 * @throws Exception
	 *             si un probl&egrave;me apparait.
	 */
	Object rechercherRealisateur (Class<?> type) throws Exception;
	}
