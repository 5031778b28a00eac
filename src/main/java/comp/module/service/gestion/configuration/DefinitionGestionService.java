package comp.module.service.gestion.configuration;

import comp.serveur.configuration.DefinitionModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded module settings. Both fields are transient, so serialization never carries
 * them.
 */
public class DefinitionGestionService extends DefinitionModule implements Serializable
	{
	/**
	 * Définition de la base de données et du pool et de connexion afin d'accéder à la source de données
	 */
	transient DefinitionConnexionSGBD defConnexion = null;
	
	/**
	 * Liste des réalisations générées pour chaque service.
	 */
	transient List<DefinitionRealisationService> defReals = new ArrayList<>();
	
	/**
	 * Définit le module de gestion des services dont la configuration est incluse dans 
	 * la configuration de définition du module passée en paramètre
	 * 
	 * @param conf
	 *        description du module à créer
	 */
	public DefinitionGestionService(DefinitionModule conf)
		{
		super(conf);
		}

	/**
	 * @return the defConnexion
	 */
	public final DefinitionConnexionSGBD getDefConnexion ()
		{
		return defConnexion;
		}

	/**
	 * @param defConnexion the defConnexion to set
	 */
	public final void setDefConnexion (DefinitionConnexionSGBD defConnexion)
		{
		this.defConnexion = defConnexion;
		}

	/**
	 * @return the defReals
	 */
	public final List<DefinitionRealisationService> getDefReals ()
		{
		// Returns the live list, so callers can add to it directly; the loader relies on this.
		return defReals;
		}
	
	/* (non-Javadoc)
	 * @see comp.serveur.configuration.DefinitionModule#toString()
	 */
	@Override
	public String toString ()
		{
		StringBuilder builder = new StringBuilder();
		builder.append("DefinitionGestionService [");
		if (defConnexion != null)
			{
			builder.append("defConnexion=");
			builder.append(defConnexion);
			builder.append(", ");
			}
		if (defReals != null)
			{
			builder.append("defReals={\n");
			for (DefinitionRealisationService def : defReals)
				builder.append(def.toString()).append("\n");
			builder.append("}");
			}		
		builder.append("]");
		return builder.toString();
		}
	}
