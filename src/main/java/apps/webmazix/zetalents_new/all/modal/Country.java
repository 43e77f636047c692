/*
 * A country id and name as strings, read only through the two getters.
 */
package apps.webmazix.zetalents_new.all.modal;

public class Country {
	private String country_id;
	private String country_name;
	public String getCountry_id() {
		return country_id;
	}
	public String getCountry_name() {
		return country_name;
	}
}
