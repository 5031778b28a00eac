// Stand-in du serveur de modules qui charge ce module : le vrai ne peut pas etre obtenu ici.
package comp.serveur.module.connecteur;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.management.MBeanOperationInfo;

/**
 * Description JMX d'une interface, d'une operation ou d'un parametre.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER })
public @interface Description
	{
	String value ();

	int impact () default MBeanOperationInfo.UNKNOWN;
	}
