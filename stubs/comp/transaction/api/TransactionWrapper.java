// Stand-in de l'API de transaction contre laquelle les services sont ecrits : la vraie ne peut pas etre obtenue ici.
package comp.transaction.api;

/**
 * Service qui recoit la transaction de l'appel en cours.
 */
public interface TransactionWrapper {

	void set(BDTransaction transaction);
}
