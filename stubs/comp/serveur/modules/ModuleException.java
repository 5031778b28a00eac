// Stand-in du serveur de modules qui charge ce module : le vrai ne peut pas etre obtenu ici.
package comp.serveur.modules;

/**
 * Exception levee par un module.
 */
public class ModuleException extends Exception
	{
	private static final long serialVersionUID = 1L;

	public ModuleException (String message)
		{
		super(message);
		}

	public ModuleException (String message, Throwable cause)
		{
		super(message, cause);
		}

	public ModuleException (Throwable cause)
		{
		super(cause);
		}
	}
