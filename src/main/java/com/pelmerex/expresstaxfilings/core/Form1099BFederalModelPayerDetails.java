/*
 * Holds a payer's identity, address and contact details as a mutable bean with a getter and setter
 * for each field. Accessors store and return values unchanged with no validation; unset strings
 * read as null, ints as 0 and booleans as false. Nothing in this class links its fields to one
 * another or to any other model.
 */
package com.pelmerex.expresstaxfilings.core;

public class Form1099BFederalModelPayerDetails
{
    private String PayerId;

    private String PayerTIN;

    private String PayerName;

    private String PayerName2;

    private String PayerAddress1;

    private String PayerAddress2;

    private String PayerCity;

    /**
     * IsPayerForeignAddress is only a flag; nothing clears PayerStateCode or PayerZipCode when it
     * is true, so both address styles can be filled at once.
     */
    private boolean IsPayerForeignAddress;

    /**
     * IsPayerEIN does not inspect PayerTIN; the flag and the number are set separately and can
     * disagree.
     */
    private boolean IsPayerEIN;

    private String PayerCountryName;

    /**
     * Country and state each appear as an id, a name and, for state, a code, all independent, so
     * setting PayerStateId to 5 leaves PayerStateCode and PayerStateName as they were.
     */
    private int PayerCountryId;

    private String PayerStateCode;

    private String PayerZipCode;

    /**
     * PayerNameControl is stored as given and is not derived from PayerName here.
     */
    private String PayerNameControl;

    private String PayerPhoneNumber;

    private String PayerStateName;

    private int PayerStateId;

    public String getPayerAddress1()
    {
        return PayerAddress1;
    }

    public String getPayerAddress2()
    {
        return PayerAddress2;
    }

    public String getPayerCity()
    {
        return PayerCity;
    }

    public int getPayerCountryId()
    {
        return PayerCountryId;
    }

    public String getPayerCountryName()
    {
        return PayerCountryName;
    }

    public String getPayerId()
    {
        return PayerId;
    }

    public String getPayerName()
    {
        return PayerName;
    }

    public String getPayerName2()
    {
        return PayerName2;
    }

    public String getPayerNameControl()
    {
        return PayerNameControl;
    }

    public String getPayerPhoneNumber()
    {
        return PayerPhoneNumber;
    }

    public String getPayerStateCode()
    {
        return PayerStateCode;
    }

    public int getPayerStateId()
    {
        return PayerStateId;
    }

    public String getPayerStateName()
    {
        return PayerStateName;
    }

    public String getPayerTIN()
    {
        return PayerTIN;
    }

    public String getPayerZipCode()
    {
        return PayerZipCode;
    }

    public boolean isPayerEIN()
    {
        return IsPayerEIN;
    }

    public boolean isPayerForeignAddress()
    {
        return IsPayerForeignAddress;
    }

    public void setPayerAddress1(String PayerAddress1)
    {
        this.PayerAddress1 = PayerAddress1;
    }

    public void setPayerAddress2(String PayerAddress2)
    {
        this.PayerAddress2 = PayerAddress2;
    }

    public void setPayerCity(String PayerCity)
    {
        this.PayerCity = PayerCity;
    }

    public void setPayerCountryId(int PayerCountryId)
    {
        this.PayerCountryId = PayerCountryId;
    }

    public void setPayerCountryName(String PayerCountryName)
    {
        this.PayerCountryName = PayerCountryName;
    }

    /**
     * The boolean accessors drop the Is of the field name, e.g. setPayerEIN writes IsPayerEIN, so
     * bean tools see properties named payerEIN and payerForeignAddress.
     */
    public void setPayerEIN(boolean IsPayerEIN)
    {
        this.IsPayerEIN = IsPayerEIN;
    }

    public void setPayerForeignAddress(boolean IsPayerForeignAddress)
    {
        this.IsPayerForeignAddress = IsPayerForeignAddress;
    }

    public void setPayerId(String PayerId)
    {
        this.PayerId = PayerId;
    }

    public void setPayerName(String PayerName)
    {
        this.PayerName = PayerName;
    }

    public void setPayerName2(String PayerName2)
    {
        this.PayerName2 = PayerName2;
    }

    public void setPayerNameControl(String PayerNameControl)
    {
        this.PayerNameControl = PayerNameControl;
    }

    public void setPayerPhoneNumber(String PayerPhoneNumber)
    {
        this.PayerPhoneNumber = PayerPhoneNumber;
    }

    public void setPayerStateCode(String PayerStateCode)
    {
        this.PayerStateCode = PayerStateCode;
    }

    public void setPayerStateId(int PayerStateId)
    {
        this.PayerStateId = PayerStateId;
    }

    public void setPayerStateName(String PayerStateName)
    {
        this.PayerStateName = PayerStateName;
    }

    public void setPayerTIN(String PayerTIN)
    {
        this.PayerTIN = PayerTIN;
    }

    public void setPayerZipCode(String PayerZipCode)
    {
        this.PayerZipCode = PayerZipCode;
    }
}
