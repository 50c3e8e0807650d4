/*
 * Holds one address as returned by a USPS address check: street lines, city, state, ZIP parts,
 * match and error texts, and two numeric ids.
 */
package com.pelmerex.expresstaxfilings.core;

public class ValidateUSPSAddressModel {

    /**
     * Matchaddr, NoRecordFound and NotMatchaddr are strings, not flags, so no outcome is inferred
     * here; callers read the text.
     */
    private String Address1,Address2,City,ErrorMessage,Matchaddr,NoRecordFound, NotMatchaddr,
    State,Zip,ZipPlus4;
    /**
     * ID and StateId start at 0, so 0 also stands for "never set". StateId is stored separately
     * from the State string, and nothing keeps the two consistent.
     */
    private int ID,StateId;

    public String getAddress1() {
        return Address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public String getCity() {
        return City;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public int getID() {
        return ID;
    }

    public String getMatchaddr() {
        return Matchaddr;
    }

    public String getNoRecordFound() {
        return NoRecordFound;
    }

    public String getNotMatchaddr() {
        return NotMatchaddr;
    }

    public String getState() {
        return State;
    }

    public int getStateId() {
        return StateId;
    }

    public String getZip() {
        return Zip;
    }

    /**
     * Zip and ZipPlus4 are separate strings; this class never joins them or checks their length.
     */
    public String getZipPlus4() {
        return ZipPlus4;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setMatchaddr(String matchaddr) {
        Matchaddr = matchaddr;
    }

    public void setNoRecordFound(String noRecordFound) {
        NoRecordFound = noRecordFound;
    }

    public void setNotMatchaddr(String notMatchaddr) {
        NotMatchaddr = notMatchaddr;
    }

    public void setState(String state) {
        State = state;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public void setZip(String zip) {
        Zip = zip;
    }

    public void setZipPlus4(String zipPlus4) {
        ZipPlus4 = zipPlus4;
    }
}
