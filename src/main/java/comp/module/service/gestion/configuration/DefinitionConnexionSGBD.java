package comp.module.service.gestion.configuration;

/**
 * Paramètres de connexion à la base de données et du pool de connexions. Sans élément de pool dans
 * la configuration, les limites du pool gardent les mêmes valeurs par défaut que celles du fichier.
 */
public class DefinitionConnexionSGBD
	{
	
	private String driver = null;
	
	private String user = null;
	
	private String password = null;
	
	private String url = null;
	
	/** Nombre maximal de connexions du pool */
	private int maxSize = 10;
	
	/** Nombre maximal de connexions inactives */
	private int maxIdle = 5;
	
	/** Nombre minimal de connexions inactives */
	private int minIdle = 1;
	
	/** Attente d'une connexion en millisecondes */
	private int maxWaitMillis = 0;

	/**
	 * Définit la connexion à une base de données.
	 * 
	 * @param driver
	 * 		  classe du pilote JDBC
	 * @param user
	 * 		  utilisateur de la base
	 * @param password
	 * 		  mot de passe de l'utilisateur
	 * @param url
	 * 		  url JDBC de la base
	 */
	public DefinitionConnexionSGBD(String driver, String user, String password, String url)
		{
		// The arguments are not checked. Any of them may be null, and toString then leaves it out.
		this.driver = driver;
		this.user = user;
		this.password = password;
		this.url = url;
		}

	public String getDriver ()
		{
		return driver;
		}

	public String getUser ()
		{
		return user;
		}

	public String getPassword ()
		{
		return password;
		}

	public String getURL ()
		{
		return url;
		}

	public int getMaxSize ()
		{
		return maxSize;
		}

	/**
	 * These setters store the value as given, with no range check and no check between minIdle,
	 * maxIdle and maxSize.
	 */
	public void setMaxSize (int maxSize)
		{
		this.maxSize = maxSize;
		}

	public void setMaxIdle (int maxIdle)
		{
		this.maxIdle = maxIdle;
		}

	public void setMinIdle (int minIdle)
		{
		this.minIdle = minIdle;
		}

	/**
	 * This value is in milliseconds. The configuration gives seconds, so 30 there becomes 30000
	 * here.
	 */
	public void setMaxWaitMillis (int maxWaitMillis)
		{
		this.maxWaitMillis = maxWaitMillis;
		}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString ()
		{
		// Le mot de passe n'est jamais écrit.
		StringBuilder builder = new StringBuilder();
		// A null driver, user or url is left out rather than printed as null. The pool limits are
		// always written, so the string always ends like "maxSize=3, maxIdle=5, minIdle=2,
		// maxWaitMillis=30000]".
		builder.append("DefinitionConnexionSGBD [");
		if (driver != null)
			{
			builder.append("driver=");
			builder.append(driver);
			builder.append(", ");
			}
		if (user != null)
			{
			builder.append("user=");
			builder.append(user);
			builder.append(", ");
			}
		if (url != null)
			{
			builder.append("url=");
			builder.append(url);
			builder.append(", ");
			}
		builder.append("maxSize=").append(maxSize);
		builder.append(", maxIdle=").append(maxIdle);
		builder.append(", minIdle=").append(minIdle);
		builder.append(", maxWaitMillis=").append(maxWaitMillis);
		builder.append("]");
		return builder.toString();
		}
	}
