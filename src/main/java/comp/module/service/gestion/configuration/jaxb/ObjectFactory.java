/*
 * Builds empty instances of the root configuration type and its nested types, registered with
 * XmlRegistry so JAXB finds a factory method per type.
 */
package comp.module.service.gestion.configuration.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
	{

	public GestionService createGestionService ()
		{
		return new GestionService();
		}

	/**
	 * The new holder's service list is created lazily by getService.
	 */
	public GestionService.Services createGestionServiceServices ()
		{
		return new GestionService.Services();
		}

	public GestionService.ConfigurationBD createGestionServiceConfigurationBD ()
		{
		return new GestionService.ConfigurationBD();
		}

	public GestionService.ConnexionPool createGestionServiceConnexionPool ()
		{
		return new GestionService.ConnexionPool();
		}

	public GestionService.Services.Service createGestionServiceServicesService ()
		{
		return new GestionService.Services.Service();
		}

	}
