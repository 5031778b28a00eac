package comp.module.service.gestion;

import comp.serveur.modules.ModuleException;

/**
* 
* Exception lev&eacute;e par le module de gestion des services.
*/
public class GestionServiceException extends ModuleException
	{

	/** UID au fil des versions */
	private static final long serialVersionUID = 8278463739030129929L;


	/**
	 * Constructeur
	 * 
	 * @param message
	 *        message cause de l'exception
	 */
	public GestionServiceException (String message)
		{
		super(message);
		}


	/**
	 * Carries both a message and the underlying cause so the original stack trace stays attached
	 * when the module rethrows.
	 */
	public GestionServiceException (String message,
			Throwable cause)
		{
		super(message, cause);
		}

	/**
	 * Takes only the cause; the message is whatever the parent class derives from it.
	 */
	public GestionServiceException (Throwable cause)
		{
		super(cause);
		}
	}
