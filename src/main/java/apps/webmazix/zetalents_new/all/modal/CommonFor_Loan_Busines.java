/*
 * An application id and name pair as strings; no constructor or setter fills them.
 */
package apps.webmazix.zetalents_new.all.modal;

public class CommonFor_Loan_Busines {
	private String application_id;
	private String application_name;
	public String getApplication_id() {
		return application_id;
	}
	public String getApplication_name() {
		return application_name;
	}
}
