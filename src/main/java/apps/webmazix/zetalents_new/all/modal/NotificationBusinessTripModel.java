/*
 * One business-trip request with its applicant, its reason and its date range. Every value,
 * including the day count and the dates, is held as a string, so callers parse or compare them
 * themselves. Nothing in the class assigns a field, and a getter returns null for a field that was
 * never filled.
 */
package apps.webmazix.zetalents_new.all.modal;

public class NotificationBusinessTripModel {
	private String applicant_code;
	private String int_serial;
	private String application_date;
	private String employee_name;
	private String position;
	private String reason;
	private String from_date;
	private String to_date;
	private String no_of_days;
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
	public String getReason() {
		return reason;
	}
	public String getFrom_date() {
		return from_date;
	}
	public String getTo_date() {
		return to_date;
	}
	public String getNo_of_days() {
		return no_of_days;
	}
}
