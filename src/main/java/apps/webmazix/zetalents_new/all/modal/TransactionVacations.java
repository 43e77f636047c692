/*
 * One past vacation application with type, status, approver and a date range, whose length is a
 * separate day-count string. No code here checks that the count matches the dates.
 */
package apps.webmazix.zetalents_new.all.modal;

public class TransactionVacations {
	private String type_name;
	private String applied_date;
	private String status;
	private String approved_by;
	private String start_date;
	private String end_date;
	private String no_of_days;
	public String getType_name() {
		return type_name;
	}
	public String getApplied_date() {
		return applied_date;
	}
	public String getStatus() {
		return status;
	}
	public String getApproved_by() {
		return approved_by;
	}
	public String getStart_date() {
		return start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public String getNo_of_days() {
		return no_of_days;
	}
}
