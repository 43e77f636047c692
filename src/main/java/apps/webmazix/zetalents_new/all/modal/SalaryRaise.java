/*
 * Holds one salary raise record as eight strings with getters and setters. No field is computed
 * from another, so total_salary is not checked against basic_salary plus allowence, nor
 * salary_after against salary_before and inc_percentage.
 */
package apps.webmazix.zetalents_new.all.modal;

public class SalaryRaise {
	/**
	 * Amounts and the percentage are text, so any arithmetic needs parsing by the caller. Nulls
	 * pass through the getters and setters unchanged.
	 */
	private String salary_before;
	private String salary_after;
	private String inc_percentage;
	private String increment_date;
	private String approved_by;
	private String basic_salary;
	private String allowence;
	private String total_salary;
	public String getSalary_before() {
		return salary_before;
	}
	public void setSalary_before(String salary_before) {
		this.salary_before = salary_before;
	}
	public String getSalary_after() {
		return salary_after;
	}
	public void setSalary_after(String salary_after) {
		this.salary_after = salary_after;
	}
	public String getInc_percentage() {
		return inc_percentage;
	}
	public void setInc_percentage(String inc_percentage) {
		this.inc_percentage = inc_percentage;
	}
	public String getIncrement_date() {
		return increment_date;
	}
	public void setIncrement_date(String increment_date) {
		this.increment_date = increment_date;
	}
	public String getApproved_by() {
		return approved_by;
	}
	public void setApproved_by(String approved_by) {
		this.approved_by = approved_by;
	}
	public String getBasic_salary() {
		return basic_salary;
	}
	public void setBasic_salary(String basic_salary) {
		this.basic_salary = basic_salary;
	}
	public String getAllowence() {
		return allowence;
	}
	public void setAllowence(String allowence) {
		this.allowence = allowence;
	}
	public String getTotal_salary() {
		return total_salary;
	}
	public void setTotal_salary(String total_salary) {
		this.total_salary = total_salary;
	}
	
}
