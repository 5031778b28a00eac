/*
 * Exposes the service management module's logging switch and counters as a JMX MBean, forwarding
 * each call to getModule().
 */
package comp.module.service.gestion.connecteur;

import comp.module.service.gestion.GestionService;
import comp.serveur.module.connecteur.MModule;

import javax.management.NotCompliantMBeanException;

public class MGestionService extends MModule<GestionService> implements MGestionServiceMBean
	{
	/** UID au fil des versions */
	private static final long serialVersionUID = 7766595538632532958L;

	/**
	 * The parent receives MGestionServiceMBean as the management interface, and the constructor
	 * declares NotCompliantMBeanException.
	 */
	public MGestionService () throws NotCompliantMBeanException
		{
		super(MGestionServiceMBean.class);
		}
	
	/**
	 * Returns the previous logging state reported by the module.
	 */
	public boolean activerLog (boolean flag)
		{
		return getModule().activerLog(flag);
		}

	public int getCommitCount ()
		{
		return getModule().commitCount();
		}

	public int getRollbackCount ()
		{
		return getModule().rollbackCount();
		}

	public int getServiceCount ()
		{
		return getModule().serviceCount();
		}

	public int getConnexionCount ()
		{
		return getModule().connexionCount();
		}		
	}
