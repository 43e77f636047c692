/*
 * Holds one person's record as a flat set of text values, with no behaviour beyond reading and
 * writing them. Every field is a private String with one plain getter and one plain setter, so
 * data enters only through the setters and leaves only through the getters. No field is computed
 * from another, nothing is validated or converted, and no call order is required. A freshly built
 * instance has every field null until some caller fills it.
 */
package apps.webmazix.zetalents_new.all.modal;

/**
 * No constructor is declared, so only the implicit no-argument constructor exists and each value
 * must be assigned through its setter after construction. No equals, hashCode or toString is
 * declared either, so two instances with identical field values are still compared by reference.
 */
public class User {
    /**
     * Kept apart from main_employee_code below, and the two are never cross-checked, so either may
     * be set without the other.
     */
    private String employee_code;
    /**
     * Its accessors use a lower-case name after get and set, unlike the rest of the class.
     * Bean-style introspection strips the get or set prefix and keeps the remainder, so the
     * property is seen as main_employee_code here and as employee_code for the field above.
     */
    private String main_employee_code;
    private String firstname;
    private String secondname;
    private String thirdname;
    private String fourthname;
    private String familyname;
    /**
     * Stored on its own and never assembled from firstname through familyname. Changing a name
     * part leaves this value as it was, so a caller that shows both must set them together.
     */
    private String name;
    private String email;
    private String phone_number;
    private String firstname_ar;
    private String secondname_ar;
    private String thirdname_ar;
    private String fourthname_ar;
    private String familyname_ar;
    /**
     * Same rule as name: the Arabic-suffixed full name is independent of its five parts and is not
     * rebuilt when one of them changes.
     */
    private String name_ar;
    private String gender;
    private String nationality;
    private String social_status;
    private String relegion;
    private String picture;
    private String position;
    private String department;
    private String section;
    /**
     * Dates throughout the class are kept as raw text with no parsing, so whatever format the
     * caller supplies is returned unchanged. Sorting or comparing these values as strings only
     * orders them by date when every caller uses one fixed-width format.
     */
    private String hiring_date;
    private String classification1;
    private String classification2;
    private String nationalty_id;
    /**
     * Held as text rather than a boolean, so callers decide which string values count as set. An
     * unset flag reads back as null, which is a separate case from any string value.
     */
    private String stop_flag;
    private String birthday;
    private String shift_type;
    private String fav_mailing_lang;
    /**
     * Independent of the manager field further down; setting one never fills or clears the other.
     */
    private String manager_code;
    private String work_type;
    private String locations;
    private String card_number;
    private String trainer;
    private String employees_services_user;
    private String end_services_date;
    private String project;
    private String birthday_place;
    private String position_alternate;
    private String blood_type;
    /**
     * Though the name mentions salary, the value is plain text with no numeric conversion, so
     * arithmetic needs parsing by the caller, and a malformed value only fails at that point.
     */
    private String basic_salary_alternate;

    private String passport_no;
    private String passport_nationality;
    private String passport_type;
    private String passport_issue_date;
    private String passport_expire_date;
    private String passport_issue_place;
    /**
     * Begins a second, parallel set of name fields, six plain and six Arabic-suffixed, that
     * mirrors the primary set above. As with the primary set, the full-name fields in this group
     * are never derived from the parts.
     */
    private String alternate_firstname;
    private String alternate_secondname;
    private String alternate_thirdname;
    private String alternate_forthname;
    private String alternate_familyname;
    private String alternate_name;
    private String alternate_firstname_ar;
    private String alternate_secondname_ar;
    private String alternate_thirdname_ar;
    private String alternate_forthname_ar;
    private String alternate_familyname_ar;
    private String alternate_name_ar;
    private String company_structure;

    /**
     * The fields from here to the end follow the same pattern: private text, null by default,
     * written and read only through their accessors.
     */
    private String mother_name;
    private String file_no;
    private String nationality_getting_method;
    private String nationality_getting_date;
    private String owner_work_name;

    private String wife_husb_education;
    private String wife_husb_major;

    /**
     * The percentage fields in this group are text, so a value such as 12.5 must be parsed by the
     * caller before use, and an empty string or null has to be handled there too.
     */
    private String failure_info;
    private String failure_date;
    private String failure_percent;
    private String hinder_info;
    private String hinder_date;
    private String hindure_percent;

    /**
     * Serial and count values are text as well; leading zeros or other formatting survive a set
     * and get unchanged because no conversion happens.
     */
    private String package_code_serial;
    private String initial_experience_years;
    private String hour_serial_employee;

    private String user_id_txt;
    private String job_structure;
    private String address;
    /**
     * Unrelated in code to manager_code; the class keeps no link between a code and the name or
     * other value stored here.
     */
    private String manager;
    /**
     * Not calculated from birthday. The two are set separately, so nothing keeps them consistent
     * when one changes.
     */
    private String age;

    /**
     * Returns the stored reference, which is null until setmain_employee_code has been called.
     */
    public String getmain_employee_code() {
        return main_employee_code;
    }

    /**
     * Replaces any previous value with no checks; passing null clears the field.
     */
    public void setmain_employee_code(String main_employee_code) {
        this.main_employee_code = main_employee_code;
    }
    /**
     * Returns null until setEmployee_code has been called, since no constructor assigns it.
     */
    public String getEmployee_code() {
        return employee_code;
    }

    public void setEmployee_code(String employee_code) {
        this.employee_code = employee_code;
    }


    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getSecondname() {
        return secondname;
    }

    public void setSecondname(String secondname) {
        this.secondname = secondname;
    }

    public String getThirdname() {
        return thirdname;
    }

    public void setThirdname(String thirdname) {
        this.thirdname = thirdname;
    }

    public String getFourthname() {
        return fourthname;
    }

    public void setFourthname(String fourthname) {
        this.fourthname = fourthname;
    }

    public String getFamilyname() {
        return familyname;
    }

    public void setFamilyname(String familyname) {
        this.familyname = familyname;
    }

    /**
     * Returns only what setName stored; it does not fall back to joining firstname through
     * familyname when this field is null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstname_ar() {
        return firstname_ar;
    }

    public void setFirstname_ar(String firstname_ar) {
        this.firstname_ar = firstname_ar;
    }

    public String getSecondname_ar() {
        return secondname_ar;
    }

    public void setSecondname_ar(String secondname_ar) {
        this.secondname_ar = secondname_ar;
    }

    public String getThirdname_ar() {
        return thirdname_ar;
    }

    public void setThirdname_ar(String thirdname_ar) {
        this.thirdname_ar = thirdname_ar;
    }

    public String getFourthname_ar() {
        return fourthname_ar;
    }

    public void setFourthname_ar(String fourthname_ar) {
        this.fourthname_ar = fourthname_ar;
    }

    public String getFamilyname_ar() {
        return familyname_ar;
    }

    public void setFamilyname_ar(String familyname_ar) {
        this.familyname_ar = familyname_ar;
    }

    /**
     * Like getName, returns only the stored value with no fallback built from the Arabic-suffixed
     * parts.
     */
    public String getName_ar() {
        return name_ar;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getSocial_status() {
        return social_status;
    }

    public void setSocial_status(String social_status) {
        this.social_status = social_status;
    }

    public String getRelegion() {
        return relegion;
    }

    public void setRelegion(String relegion) {
        this.relegion = relegion;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Returns the text as stored; no date object is created, so a malformed date is only detected
     * by whatever code later parses it.
     */
    public String getHiring_date() {
        return hiring_date;
    }

    public void setHiring_date(String hiring_date) {
        this.hiring_date = hiring_date;
    }

    public String getClassification1() {
        return classification1;
    }

    public void setClassification1(String classification1) {
        this.classification1 = classification1;
    }

    public String getClassification2() {
        return classification2;
    }

    public void setClassification2(String classification2) {
        this.classification2 = classification2;
    }

    public String getNationalty_id() {
        return nationalty_id;
    }

    public void setNationalty_id(String nationalty_id) {
        this.nationalty_id = nationalty_id;
    }

    /**
     * Returns the raw stored text, or null when unset, with no mapping to true or false.
     */
    public String getStop_flag() {
        return stop_flag;
    }

    public void setStop_flag(String stop_flag) {
        this.stop_flag = stop_flag;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getShift_type() {
        return shift_type;
    }

    public void setShift_type(String shift_type) {
        this.shift_type = shift_type;
    }

    public String getFav_mailing_lang() {
        return fav_mailing_lang;
    }

    public void setFav_mailing_lang(String fav_mailing_lang) {
        this.fav_mailing_lang = fav_mailing_lang;
    }

    /**
     * Returns the stored code as given; nothing here resolves it to a record.
     */
    public String getManager_code() {
        return manager_code;
    }

    public void setManager_code(String manager_code) {
        this.manager_code = manager_code;
    }

    public String getWork_type() {
        return work_type;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getTrainer() {
        return trainer;
    }

    public void setTrainer(String trainer) {
        this.trainer = trainer;
    }

    public String getEmployees_services_user() {
        return employees_services_user;
    }

    public void setEmployees_services_user(String employees_services_user) {
        this.employees_services_user = employees_services_user;
    }

    public String getEnd_services_date() {
        return end_services_date;
    }

    public void setEnd_services_date(String end_services_date) {
        this.end_services_date = end_services_date;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getBirthday_place() {
        return birthday_place;
    }

    public void setBirthday_place(String birthday_place) {
        this.birthday_place = birthday_place;
    }

    public String getPosition_alternate() {
        return position_alternate;
    }

    public void setPosition_alternate(String position_alternate) {
        this.position_alternate = position_alternate;
    }

    public String getBlood_type() {
        return blood_type;
    }

    public void setBlood_type(String blood_type) {
        this.blood_type = blood_type;
    }

    /**
     * Returns text; a caller expecting a number must parse it and handle null, empty or malformed
     * input itself.
     */
    public String getBasic_salary_alternate() {
        return basic_salary_alternate;
    }

    public void setBasic_salary_alternate(String basic_salary_alternate) {
        this.basic_salary_alternate = basic_salary_alternate;
    }


    public String getPassport_no() {
        return passport_no;
    }

    public void setPassport_no(String passport_no) {
        this.passport_no = passport_no;
    }

    public String getPassport_nationality() {
        return passport_nationality;
    }

    public void setPassport_nationality(String passport_nationality) {
        this.passport_nationality = passport_nationality;
    }

    public String getPassport_type() {
        return passport_type;
    }

    public void setPassport_type(String passport_type) {
        this.passport_type = passport_type;
    }

    public String getPassport_issue_date() {
        return passport_issue_date;
    }

    public void setPassport_issue_date(String passport_issue_date) {
        this.passport_issue_date = passport_issue_date;
    }

    public String getPassport_expire_date() {
        return passport_expire_date;
    }

    public void setPassport_expire_date(String passport_expire_date) {
        this.passport_expire_date = passport_expire_date;
    }

    public String getPassport_issue_place() {
        return passport_issue_place;
    }

    public void setPassport_issue_place(String passport_issue_place) {
        this.passport_issue_place = passport_issue_place;
    }

    public String getAlternate_firstname() {
        return alternate_firstname;
    }

    public void setAlternate_firstname(String alternate_firstname) {
        this.alternate_firstname = alternate_firstname;
    }

    public String getAlternate_secondname() {
        return alternate_secondname;
    }

    public void setAlternate_secondname(String alternate_secondname) {
        this.alternate_secondname = alternate_secondname;
    }

    public String getAlternate_thirdname() {
        return alternate_thirdname;
    }

    public void setAlternate_thirdname(String alternate_thirdname) {
        this.alternate_thirdname = alternate_thirdname;
    }

    public String getAlternate_forthname() {
        return alternate_forthname;
    }

    public void setAlternate_forthname(String alternate_forthname) {
        this.alternate_forthname = alternate_forthname;
    }

    public String getAlternate_familyname() {
        return alternate_familyname;
    }

    public void setAlternate_familyname(String alternate_familyname) {
        this.alternate_familyname = alternate_familyname;
    }

    /**
     * Returns only the stored full name of the alternate set, never a combination of the alternate
     * name parts.
     */
    public String getAlternate_name() {
        return alternate_name;
    }

    public void setAlternate_name(String alternate_name) {
        this.alternate_name = alternate_name;
    }

    public String getAlternate_firstname_ar() {
        return alternate_firstname_ar;
    }

    public void setAlternate_firstname_ar(String alternate_firstname_ar) {
        this.alternate_firstname_ar = alternate_firstname_ar;
    }

    public String getAlternate_secondname_ar() {
        return alternate_secondname_ar;
    }

    public void setAlternate_secondname_ar(String alternate_secondname_ar) {
        this.alternate_secondname_ar = alternate_secondname_ar;
    }

    public String getAlternate_thirdname_ar() {
        return alternate_thirdname_ar;
    }

    public void setAlternate_thirdname_ar(String alternate_thirdname_ar) {
        this.alternate_thirdname_ar = alternate_thirdname_ar;
    }

    public String getAlternate_forthname_ar() {
        return alternate_forthname_ar;
    }

    public void setAlternate_forthname_ar(String alternate_forthname_ar) {
        this.alternate_forthname_ar = alternate_forthname_ar;
    }

    public String getAlternate_familyname_ar() {
        return alternate_familyname_ar;
    }

    public void setAlternate_familyname_ar(String alternate_familyname_ar) {
        this.alternate_familyname_ar = alternate_familyname_ar;
    }

    public String getAlternate_name_ar() {
        return alternate_name_ar;
    }

    public void setAlternate_name_ar(String alternate_name_ar) {
        this.alternate_name_ar = alternate_name_ar;
    }

    public String getCompany_structure() {
        return company_structure;
    }

    public void setCompany_structure(String company_structure) {
        this.company_structure = company_structure;
    }

    /**
     * The phone number is kept exactly as supplied, so spaces, dashes or a leading plus sign are
     * neither stripped nor checked.
     */
    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getMother_name() {
        return mother_name;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    public String getFile_no() {
        return file_no;
    }

    public void setFile_no(String file_no) {
        this.file_no = file_no;
    }

    public String getNationality_getting_method() {
        return nationality_getting_method;
    }

    public void setNationality_getting_method(String nationality_getting_method) {
        this.nationality_getting_method = nationality_getting_method;
    }

    public String getNationality_getting_date() {
        return nationality_getting_date;
    }

    public void setNationality_getting_date(String nationality_getting_date) {
        this.nationality_getting_date = nationality_getting_date;
    }

    public String getOwner_work_name() {
        return owner_work_name;
    }

    public void setOwner_work_name(String owner_work_name) {
        this.owner_work_name = owner_work_name;
    }

    public String getWife_husb_education() {
        return wife_husb_education;
    }

    public void setWife_husb_education(String wife_husb_education) {
        this.wife_husb_education = wife_husb_education;
    }

    public String getWife_husb_major() {
        return wife_husb_major;
    }

    public void setWife_husb_major(String wife_husb_major) {
        this.wife_husb_major = wife_husb_major;
    }

    public String getFailure_info() {
        return failure_info;
    }

    public void setFailure_info(String failure_info) {
        this.failure_info = failure_info;
    }

    public String getFailure_date() {
        return failure_date;
    }

    public void setFailure_date(String failure_date) {
        this.failure_date = failure_date;
    }

    /**
     * Returns the percentage as text; for example a stored 40 comes back as the string 40, and the
     * caller must convert it before comparing it numerically.
     */
    public String getFailure_percent() {
        return failure_percent;
    }

    public void setFailure_percent(String failure_percent) {
        this.failure_percent = failure_percent;
    }

    public String getHinder_info() {
        return hinder_info;
    }

    public void setHinder_info(String hinder_info) {
        this.hinder_info = hinder_info;
    }

    public String getHinder_date() {
        return hinder_date;
    }

    public void setHinder_date(String hinder_date) {
        this.hinder_date = hinder_date;
    }

    /**
     * Mirrors getFailure_percent for its own field: the text is returned unchanged and any numeric
     * handling is left to the caller.
     */
    public String getHindure_percent() {
        return hindure_percent;
    }

    public void setHindure_percent(String hindure_percent) {
        this.hindure_percent = hindure_percent;
    }

    public String getPackage_code_serial() {
        return package_code_serial;
    }

    public void setPackage_code_serial(String package_code_serial) {
        this.package_code_serial = package_code_serial;
    }

    public String getInitial_experience_years() {
        return initial_experience_years;
    }

    public void setInitial_experience_years(String initial_experience_years) {
        this.initial_experience_years = initial_experience_years;
    }

    public String getHour_serial_employee() {
        return hour_serial_employee;
    }

    public void setHour_serial_employee(String hour_serial_employee) {
        this.hour_serial_employee = hour_serial_employee;
    }

    public String getUser_id_txt() {
        return user_id_txt;
    }

    public void setUser_id_txt(String user_id_txt) {
        this.user_id_txt = user_id_txt;
    }

    public String getJob_structure() {
        return job_structure;
    }

    public void setJob_structure(String job_structure) {
        this.job_structure = job_structure;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    /**
     * Returns whatever was last stored through setAge; it is never recalculated from birthday, so
     * it can fall out of step with it.
     */
    public String getAge() {
        return age;
    }

    /**
     * Overwrites the stored age with no range or format check; zero, negative or non-numeric text
     * is accepted as given.
     */
    public void setAge(String age) {
        this.age = age;
    }

}
