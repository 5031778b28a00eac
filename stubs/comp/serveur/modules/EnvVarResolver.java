// Stand-in du serveur de modules qui charge ce module : le vrai ne peut pas etre obtenu ici.
package comp.serveur.modules;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Remplace chaque ${NOM} d'une valeur par la variable d'environnement NOM ; un nom absent reste tel quel.
 */
public class EnvVarResolver
	{
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");

	public static String resoudre (String valeur)
		{
		if (valeur == null)
			{
			return null;
			}
		Matcher m = VARIABLE.matcher(valeur);
		StringBuilder res = new StringBuilder();
		while (m.find())
			{
			String env = System.getenv(m.group(1));
			m.appendReplacement(res, Matcher.quoteReplacement(env != null ? env : m.group()));
			}
		m.appendTail(res);
		return res.toString();
		}
	}
