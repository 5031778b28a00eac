// Stand-in du serveur de modules qui charge ce module : le vrai ne peut pas etre obtenu ici.
package comp.serveur.configuration;

/**
 * Definition d'un module : le fichier de sa configuration.
 */
public class DefinitionModule
	{
	private String nomFichierConfiguration;

	public DefinitionModule (String nomFichierConfiguration)
		{
		this.nomFichierConfiguration = nomFichierConfiguration;
		}

	public DefinitionModule (DefinitionModule conf)
		{
		this(conf.nomFichierConfiguration);
		}

	public String getNomFichierConfiguration ()
		{
		return nomFichierConfiguration;
		}
	}
