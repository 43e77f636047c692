/*
 * One loan request with applicant, position, reason and amount. The amount is a string, so its
 * format, decimal separator included, is whatever was stored, and it must be parsed before any sum
 * or comparison.
 */
package apps.webmazix.zetalents_new.all.modal;

public class NotificationLoanModel {
	private String applicant_code;
	private String int_serial;
	private String application_date;
	private String employee_name;
	private String position;
	private String loan_amount;
	private String reason;
	public String getApplicant_code() {
		return applicant_code;
	}
	public String getInt_serial() {
		return int_serial;
	}
	public String getApplication_date() {
		return application_date;
	}
	public String getEmployee_name() {
		return employee_name;
	}
	public String getPosition() {
		return position;
	}
	public String getLoan_amount() {
		return loan_amount;
	}
	public String getReason() {
		return reason;
	}
}
