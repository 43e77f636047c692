/*
 * One leave request with applicant, department, leave type and reason, and a span measured in
 * hours rather than days. The dates and the hour count are plain strings, so the caller must parse
 * them for any arithmetic or ordering. The class only exposes getters and never sets a field
 * itself.
 */
package apps.webmazix.zetalents_new.all.modal;

public class NotificationLeaveModel {
	private String applicant_code;
	private String int_serial;
	private String application_date;
	private String employee_name;
	private String department;
	private String leave_type;
	private String reason;
	private String start_date;
	private String end_date;
	private String no_of_hours;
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
	public String getDepartment() {
		return department;
	}
	public String getLeave_type() {
		return leave_type;
	}
	public String getReason() {
		return reason;
	}
	public String getStart_date() {
		return start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public String getNo_of_hours() {
		return no_of_hours;
	}
}
