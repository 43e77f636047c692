/*
 * Company and branch ids with coordinates, all held as strings, so latitude and longitude need
 * parsing before any numeric use.
 */
package apps.webmazix.zetalents_new.all.modal;

public class Company {
	private String company_id;
	private String branch_id;
	private String latitude;
	private String longitude;
	public String getCompany_id() {
		return company_id;
	}
	public String getBranch_id() {
		return branch_id;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
}
