package comp.module.service.gestion.configuration;

/**
 * Names of a service interface and its implementing class, kept as strings; neither is checked or
 * loaded here.
 */
public class DefinitionRealisationService
	{
	
	/**
	 * Nom de l'interface décrivant le service.
	 */
	private String contrat = null;
	
	/**
	 * Nom de la classe implantant la réalisation.
	 */
	private String implementation = null;
	
	
	/**
	 * @return the contrat
	 */
	public String getContrat ()
		{
		return contrat;
		}

	/**
	 * @return the implementation
	 */
	public String getImplementation ()
		{
		return implementation;
		}

	/**
	 * 
	 * Définit la description d'un service.
	 * 
	 * @param contrat
	 * 		  Nom de l'interface représentant le service
	 * @param implementation
	 * 		  Nom de la classe d'implémentation du service
	 */
	public DefinitionRealisationService(String contrat, String implementation)
		{
		this.contrat = contrat;
		this.implementation = implementation;
		}

	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString ()
		{
		StringBuilder builder = new StringBuilder();
		builder.append("DefinitionRealisationService [");
		// Null names are left out of the output instead of being printed as "null".
		if (contrat != null)
			{
			builder.append("contrat=");
			builder.append(contrat);
			builder.append(", ");
			}
		if (implementation != null)
			{
			builder.append("implementation=");
			builder.append(implementation);
			}
		builder.append("]");
		return builder.toString();
		}
	}
