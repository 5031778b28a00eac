/*
 * Times one service call for the log: start records the clock, stop turns it into elapsed
 * milliseconds, and toString prints class, method and duration.
 */
package comp.module.service.gestion.spi;

class ServiceCallLogWrapper {
	private String classe;
	private String method;
	private long stop;
	private long start;

	ServiceCallLogWrapper(String classe, String method) {
		this.classe = classe;
		this.method = method;
	}

	ServiceCallLogWrapper start() {
		start = System.currentTimeMillis();
		return this;
	}

	ServiceCallLogWrapper stop() {
		// From here on the field holds a duration, not a timestamp; before stop is called it
		// prints as 0.
		stop = System.currentTimeMillis() - start;
		return this;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("TRACE EXECUTION SERVICE [");
		if (classe != null) {
			builder.append("classe=");
			builder.append(classe);
			builder.append(", ");
		}
		if (method != null) {
			builder.append("methode=");
			builder.append(method);
			builder.append(", ");
		}
		builder.append("duree=");
		builder.append(stop);
		builder.append(" milliseconde(s)]");
		return builder.toString();
	}

}
