package comp.module.service.gestion.configuration;

import comp.module.service.gestion.configuration.jaxb.GestionService;
import comp.serveur.modules.EnvVarResolver;

import java.io.FileInputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Fills a DefinitionGestionService from its XML file: optional database and pool settings, then
 * one entry per declared service.
 */
public class ChargeurServices
	{
	
	private static final Logger Log = LogManager.getLogger("ModuleGestionServices.ChargeurServices");

	/**
	 * Méthode permettant d'extraire le contenu du fichier XML de la configuration du module {@link GestionService} et
	 * de le transformer en l'objet correspondant.
	 * 
	 * @param conf 
	 * 			  description de la configuration du module dont la valeur est renseignée dans ce chargeur
	 * @throws	Throwable
	 * 			erreur fatale survenue pendant le traitement de la configuration
	 */
	public static void charger (DefinitionGestionService conf) throws Throwable 
		{
		try(FileInputStream fConfig = new FileInputStream(conf.getNomFichierConfiguration()))
			{	
			JAXBContext context = JAXBContext.newInstance(GestionService.class);
			Unmarshaller um = context.createUnmarshaller();
			// Lecture XML sans DTD ni entités externes
			XMLInputFactory xif = XMLInputFactory.newFactory();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader xsr = xif.createXMLStreamReader(fConfig);
			GestionService configData = (GestionService) um.unmarshal(xsr);
			
			// Examen des informations de connexion à la base de données
			GestionService.ConfigurationBD confbd = configData.getConfigurationBD();
			// Examen des informations de paramétrage du pool de connexion
			GestionService.ConnexionPool confpool = configData.getConnexionPool();	
			if (confbd != null)
				{
				// Each connection value goes through EnvVarResolver before use, so the file can
				// refer to environment values rather than literal settings.
				DefinitionConnexionSGBD sgbd = new DefinitionConnexionSGBD(EnvVarResolver.resoudre(confbd.getDriver()),
						EnvVarResolver.resoudre(confbd.getUser()), EnvVarResolver.resoudre(confbd.getPassword()), EnvVarResolver.resoudre(confbd.getUrl()));
				// Without a pool element the pool limits stay at whatever DefinitionConnexionSGBD
				// sets by default; with one, missing attributes take the getter defaults.
				if (confpool != null)
					{	
					sgbd.setMaxIdle(confpool.getReserveMax());
					sgbd.setMaxSize(confpool.getTaille());
					// The file gives the wait in seconds and the pool expects milliseconds, so 30
					// becomes 30000. The default 0 stays 0.
					sgbd.setMaxWaitMillis(confpool.getDelaiAttente() * 1000);
					sgbd.setMinIdle(confpool.getReserveMin());
					}
				conf.setDefConnexion(sgbd);
				}
			// Extraction des informations de chacun des services prévus par l'application
			for (GestionService.Services.Service ser : configData.getServices().getService())
				{
				// Entries are appended in file order to whatever list conf already holds.
				// Duplicates are not checked.
				conf.getDefReals().add(new DefinitionRealisationService(ser.getInterface(), ser.getImplementation()));
				}
			}
		catch (Throwable erreurFatale)
			{
			// Any failure, including a missing file or bad XML, is logged with the file name and
			// then rethrown unchanged.
			Log.fatal("Impossible de traiter la configuration depuis : " + conf.getNomFichierConfiguration());
			throw erreurFatale;
			}
		}		
	}
