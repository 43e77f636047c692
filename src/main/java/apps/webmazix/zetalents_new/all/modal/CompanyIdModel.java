/*
 * A company id and name as strings; the class has no setters and no constructor.
 */
package apps.webmazix.zetalents_new.all.modal;

public class CompanyIdModel {
	private String company_id;
	private String company_name;
	public String getCompany_id() {
		return company_id;
	}
	public String getCompany_name() {
		return company_name;
	}
}
