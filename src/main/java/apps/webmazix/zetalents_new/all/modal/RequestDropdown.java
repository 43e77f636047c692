/*
 * An application id and name as strings, with getters only and no setters.
 */
package apps.webmazix.zetalents_new.all.modal;

public class RequestDropdown {
	private String application_id;
	private String application_name;
	public String getApplication_id() {
		return application_id;
	}
	public String getApplication_name() {
		return application_name;
	}
}
