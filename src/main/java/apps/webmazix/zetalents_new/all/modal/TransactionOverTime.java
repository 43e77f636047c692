/*
 * One overtime entry with its start date and start time kept as separate strings, an hour count, a
 * price, a status and an approver. Nothing here combines or parses them.
 */
package apps.webmazix.zetalents_new.all.modal;

public class TransactionOverTime {
	private String start_date;
	private String start_time;
	private String no_of_hours;
	private String price;
	private String status;
	private String approved_by;
	public String getStart_date() {
		return start_date;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getNo_of_hours() {
		return no_of_hours;
	}
	public String getPrice() {
		return price;
	}
	public String getStatus() {
		return status;
	}
	public String getApproved_by() {
		return approved_by;
	}
}
