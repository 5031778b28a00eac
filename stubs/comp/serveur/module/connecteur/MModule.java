// Stand-in du serveur de modules qui charge ce module : le vrai ne peut pas etre obtenu ici.
package comp.serveur.module.connecteur;

import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

/**
 * MBean d'un module : le serveur lui donne le module, puis l'enregistre.
 */
public class MModule<T> extends StandardMBean implements MModuleMBean<T>
	{
	private T module;

	protected MModule (Class<?> interfaceMBean) throws NotCompliantMBeanException
		{
		super(interfaceMBean);
		}

	public T getModule ()
		{
		return module;
		}

	public void setModule (T module)
		{
		this.module = module;
		}
	}
