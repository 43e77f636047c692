/*
 * One past loan application with type, status, approver and reason, and a price held as a string
 * that must be parsed before any numeric use.
 */
package apps.webmazix.zetalents_new.all.modal;

public class TransactionLoan {
	private String type_name;
	private String applied_date;
	private String price;
	private String status;
	private String approved_by;
	private String reason;
	public String getType_name() {
		return type_name;
	}
	public String getApplied_date() {
		return applied_date;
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
	public String getReason() {
		return reason;
	}
}
