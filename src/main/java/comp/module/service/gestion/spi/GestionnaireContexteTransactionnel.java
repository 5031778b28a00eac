/*
 * Keeps one BDTransaction per thread in a ThreadLocal. Set, get and unset affect only the calling
 * thread, and unset removes that thread's entry entirely.
 */
package comp.module.service.gestion.spi;

import comp.transaction.api.BDTransaction;

public class GestionnaireContexteTransactionnel {

	static private final ThreadLocal<BDTransaction> localeTransaction = new ThreadLocal<>();

	static public void set(final BDTransaction transaction) {
		localeTransaction.set(transaction);
	}

	static public void unset() {
		localeTransaction.remove();
	}

	static public BDTransaction get() {
		return localeTransaction.get();
	}

}
