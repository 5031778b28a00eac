package comp.module.service.gestion.configuration.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Mapped by field, so the XML element order must be database section, then pool, then services.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "configurationBD", "connexionPool", "services" })
@XmlRootElement(name = "gestionService")
public class GestionService
	{

	// Optional: null when the file has no such element; the loader then skips database setup.
	protected GestionService.ConfigurationBD configurationBD;
	protected GestionService.ConnexionPool connexionPool;
	// Required by the schema, but a file without it still gives null here, and the loader's loop
	// over services would then fail.
	@XmlElement(required = true)
	protected GestionService.Services services;

	/**
	 * Gets the value of the configurationBD property.
	 * 
	 * @return possible object is {@link GestionService.ConfigurationBD }
	 * 
	 */
	public GestionService.ConfigurationBD getConfigurationBD ()
		{
		return configurationBD;
		}

	/**
	 * Sets the value of the configurationBD property.
	 * 
	 * @param value
	 *        allowed object is {@link GestionService.ConfigurationBD }
	 * 
	 */
	public void setConfigurationBD (GestionService.ConfigurationBD value)
		{
		this.configurationBD = value;
		}

	/**
	 * Gets the value of the connexionPool property.
	 * 
	 * @return possible object is {@link GestionService.ConnexionPool }
	 * 
	 */
	public GestionService.ConnexionPool getConnexionPool ()
		{
		return connexionPool;
		}

	/**
	 * Sets the value of the connexionPool property.
	 * 
	 * @param value
	 *        allowed object is {@link GestionService.ConnexionPool }
	 * 
	 */
	public void setConnexionPool (GestionService.ConnexionPool value)
		{
		this.connexionPool = value;
		}

	/**
	 * Gets the value of the services property.
	 * 
	 * @return possible object is {@link GestionService.Services }
	 * 
	 */
	public GestionService.Services getServices ()
		{
		return services;
		}

	/**
	 * Sets the value of the services property.
	 * 
	 * @param value
	 *        allowed object is {@link GestionService.Services }
	 * 
	 */
	public void setServices (GestionService.Services value)
		{
		this.services = value;
		}

	// All four attributes are required; their values may still name environment entries resolved
	// later by the loader.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ConfigurationBD
		{

		@XmlAttribute(name = "driver", required = true)
		protected String driver;
		@XmlAttribute(name = "url", required = true)
		protected String url;
		@XmlAttribute(name = "user", required = true)
		protected String user;
		@XmlAttribute(name = "password", required = true)
		protected String password;

		/**
		 * Gets the value of the driver property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getDriver ()
			{
			return driver;
			}

		/**
		 * Sets the value of the driver property.
		 * 
		 * @param value
		 *        allowed object is {@link String }
		 * 
		 */
		public void setDriver (String value)
			{
			this.driver = value;
			}

		/**
		 * Gets the value of the url property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getUrl ()
			{
			return url;
			}

		/**
		 * Sets the value of the url property.
		 * 
		 * @param value
		 *        allowed object is {@link String }
		 * 
		 */
		public void setUrl (String value)
			{
			this.url = value;
			}

		/**
		 * Gets the value of the user property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getUser ()
			{
			return user;
			}

		/**
		 * Sets the value of the user property.
		 * 
		 * @param value
		 *        allowed object is {@link String }
		 * 
		 */
		public void setUser (String value)
			{
			this.user = value;
			}

		/**
		 * Gets the value of the password property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getPassword ()
			{
			return password;
			}

		/**
		 * Sets the value of the password property.
		 * 
		 * @param value
		 *        allowed object is {@link String }
		 * 
		 */
		public void setPassword (String value)
			{
			this.password = value;
			}

		}

	// Only nom is required. Missing numeric attributes fall back to defaults in the getters: size
	// 10, maximum idle 5, minimum idle 1, wait 0 seconds.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ConnexionPool
		{

		@XmlAttribute(name = "nom", required = true)
		protected String nom;
		/**
		 * Kept as Integer so an absent attribute can be told apart from an explicit zero.
		 */
		@XmlAttribute(name = "taille")
		protected Integer taille;
		@XmlAttribute(name = "reserveMax")
		protected Integer reserveMax;
		@XmlAttribute(name = "reserveMin")
		protected Integer reserveMin;
		@XmlAttribute(name = "delaiAttente")
		protected Integer delaiAttente;

		/**
		 * Gets the value of the nom property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getNom ()
			{
			return nom;
			}

		/**
		 * Sets the value of the nom property.
		 * 
		 * @param value
		 *        allowed object is {@link String }
		 * 
		 */
		public void setNom (String value)
			{
			this.nom = value;
			}

		/**
		 * Gets the value of the taille property.
		 * 
		 * @return possible object is {@link Integer }
		 * 
		 */
		public int getTaille ()
			{
			// An explicit 0 in the file is returned as 0; only an absent attribute gives 10.
			if (taille == null)
				{
				return 10;
				}
			else
				{
			    return taille;
				}
			}

		/**
		 * Sets the value of the taille property.
		 * 
		 * @param value
		 *        allowed object is {@link Integer }
		 * 
		 */
		public void setTaille (Integer value)
			{
			this.taille = value;
			}

		/**
		 * Gets the value of the reserveMax property.
		 * 
		 * @return possible object is {@link Integer }
		 * 
		 */
		public int getReserveMax ()
			{
			if (reserveMax == null)
				{
				return 5;
				}
			else
				{
				return reserveMax;
				}
			}

		/**
		 * Sets the value of the reserveMax property.
		 * 
		 * @param value
		 *        allowed object is {@link Integer }
		 * 
		 */
		public void setReserveMax (Integer value)
			{
			this.reserveMax = value;
			}

		/**
		 * Gets the value of the reserveMin property.
		 * 
		 * @return possible object is {@link Integer }
		 * 
		 */
		public int getReserveMin ()
			{
			if (reserveMin == null)
				{
				return 1;
				}
			else
				{
				return reserveMin;
				}
			}

		/**
		 * Sets the value of the reserveMin property.
		 * 
		 * @param value
		 *        allowed object is {@link Integer }
		 * 
		 */
		public void setReserveMin (Integer value)
			{
			this.reserveMin = value;
			}

		/**
		 * Gets the value of the delaiAttente property.
		 * 
		 * @return possible object is {@link Integer }
		 * 
		 */
		public int getDelaiAttente ()
			{
			if (delaiAttente == null)
				{
				// The wait is in seconds, and the loader multiplies it by 1000.
				return 0;
				}
			else
				{
				return delaiAttente;
				}
			}

		/**
		 * Sets the value of the delaiAttente property.
		 * 
		 * @param value
		 *        allowed object is {@link Integer }
		 * 
		 */
		public void setDelaiAttente (Integer value)
			{
			this.delaiAttente = value;
			}

		}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "service" })
	public static class Services
		{

		// Left null until first read, or until the unmarshaller fills it.
		protected List<GestionService.Services.Service> service;

		/**
		 * Gets the value of the service property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the service property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getService().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link GestionService.Services.Service }
		 * 
		 * 
		 */
		public List<GestionService.Services.Service> getService ()
			{
			// Created lazily, so an empty services element still yields an empty list rather than
			// null.
			if (service == null)
				{
				service = new ArrayList<GestionService.Services.Service>();
				}
			return this.service;
			}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Service
			{

			/**
			 * The field has a leading underscore because interface is a reserved word in Java; the
			 * XML attribute is still named interface.
			 */
			@XmlAttribute(name = "interface", required = true)
			protected String _interface;
			@XmlAttribute(name = "implementation", required = true)
			protected String implementation;

			/**
			 * Gets the value of the interface property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getInterface ()
				{
				return _interface;
				}

			/**
			 * Sets the value of the interface property.
			 * 
			 * @param value
			 *        allowed object is {@link String }
			 * 
			 */
			public void setInterface (String value)
				{
				this._interface = value;
				}

			/**
			 * Gets the value of the implementation property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getImplementation ()
				{
				return implementation;
				}

			/**
			 * Sets the value of the implementation property.
			 * 
			 * @param value
			 *        allowed object is {@link String }
			 * 
			 */
			public void setImplementation (String value)
				{
				this.implementation = value;
				}

			}

		}

	}
