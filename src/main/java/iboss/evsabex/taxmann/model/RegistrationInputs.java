/*
 * Carries the details for a registration as plain strings, each bound by @SerializedName to a JSON
 * key spelled exactly like the field, so Gson writes and reads keys such as FName, EmailID and
 * DeviceId. The class only holds data. Every getter returns its field untouched, and every setter
 * overwrites it with no check on format, length or null. A field never set stays null, and with
 * Gson's default settings null fields are left out of the output, so such keys are simply absent
 * from the JSON.
 */
package iboss.evsabex.taxmann.model;

import com.google.gson.annotations.SerializedName;

public class RegistrationInputs {
    @SerializedName("Salutation")
    String Salutation;

    @SerializedName("FName")
    String FName;

    @SerializedName("MName")
    String MName;

    @SerializedName("LName")
    String LName;

    @SerializedName("Gender")
    String Gender;

    @SerializedName("EmailID")
    String EmailID;

    @SerializedName("Password")
    String Password;

    @SerializedName("MobileNo")
    String MobileNo;

    @SerializedName("CompanyType")
    String CompanyType;

    @SerializedName("CompanyName")
    String CompanyName;

    @SerializedName("Designation")
    String Designation;

    /**
     * DOB is a free-form String, so no date format is checked here.
     */
    @SerializedName("DOB")
    String DOB;

    @SerializedName("DeviceId")
    String DeviceId;

    public String getSalutation() {
        return Salutation;
    }

    public void setSalutation(String salutation) {
        Salutation = salutation;
    }

    public String getFName() {
        return FName;
    }

    /**
     * Fields start with a capital letter, so the setters whose parameter has the very same name
     * (FName, MName, LName, DOB) need this. to reach the field. The others can assign directly
     * because their parameter names start lower-case.
     */
    public void setFName(String FName) {
        this.FName = FName;
    }

    public String getMName() {
        return MName;
    }

    public void setMName(String MName) {
        this.MName = MName;
    }

    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getCompanyType() {
        return CompanyType;
    }

    public void setCompanyType(String companyType) {
        CompanyType = companyType;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }
}
