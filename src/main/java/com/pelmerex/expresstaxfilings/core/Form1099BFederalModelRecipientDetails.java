/*
 * Holds a recipient's identity, address and contact details as a mutable bean with a getter and
 * setter for each field. Values are stored and returned unchanged with no validation; unset
 * strings read as null, ints as 0 and booleans as false. The fields are independent, so keeping
 * ids, codes and names consistent is left to the caller.
 */
package com.pelmerex.expresstaxfilings.core;

public class Form1099BFederalModelRecipientDetails
{
    /**
     * RecipientId is an int, so an unset id reads back as 0 and cannot be told apart from a stored
     * 0.
     */
    private int RecipientId;

    private String RecipientTIN;

    /**
     * IsRecipientEIN and TypeOfTin both describe the TIN but are separate fields; setting one
     * never updates the other, and neither looks at RecipientTIN.
     */
    private boolean IsRecipientEIN;

    private String TypeOfTin;

    private String RecipientName;

    private String RecipientName2;

    private String RecipientAddress1;

    private String RecipientAddress2;

    private String RecipientCity;

    /**
     * Unlike the payer flag, IsForeignAddress has no Recipient in its name, so its accessors are
     * isForeignAddress and setForeignAddress.
     */
    private boolean IsForeignAddress;

    private String RecipientCountryName;

    /**
     * RecipientCountryId, RecipientStateId, RecipientStateCode and RecipientStateName are
     * independent, so changing the state id to 12 leaves the code and name unchanged.
     */
    private int RecipientCountryId;

    private String RecipientStateCode;

    private String RecipientZipCode;

    private String RecipientNameControl;

    /**
     * Phone, email and fax are plain strings with no format check; an empty string and null are
     * each stored exactly as given.
     */
    private String RecipientPhoneNumber;

    private String RecipientStateName;

    private int RecipientStateId;

    private String RecipientEmailAddress;

    private String RecipientFaxNumber;

    public String getRecipientAddress1()
    {
        return RecipientAddress1;
    }

    public String getRecipientAddress2()
    {
        return RecipientAddress2;
    }

    public String getRecipientCity()
    {
        return RecipientCity;
    }

    public int getRecipientCountryId()
    {
        return RecipientCountryId;
    }

    public String getRecipientCountryName()
    {
        return RecipientCountryName;
    }

    public String getRecipientEmailAddress()
    {
        return RecipientEmailAddress;
    }

    public String getRecipientFaxNumber()
    {
        return RecipientFaxNumber;
    }

    public int getRecipientId()
    {
        return RecipientId;
    }

    public String getRecipientName()
    {
        return RecipientName;
    }

    public String getRecipientName2()
    {
        return RecipientName2;
    }

    public String getRecipientNameControl()
    {
        return RecipientNameControl;
    }

    public String getRecipientPhoneNumber()
    {
        return RecipientPhoneNumber;
    }

    public String getRecipientStateCode()
    {
        return RecipientStateCode;
    }

    public int getRecipientStateId()
    {
        return RecipientStateId;
    }

    public String getRecipientStateName()
    {
        return RecipientStateName;
    }

    public String getRecipientTIN()
    {
        return RecipientTIN;
    }

    public String getRecipientZipCode()
    {
        return RecipientZipCode;
    }

    public String getTypeOfTin()
    {
        return TypeOfTin;
    }

    public boolean isForeignAddress()
    {
        return IsForeignAddress;
    }

    public boolean isRecipientEIN()
    {
        return IsRecipientEIN;
    }

    /**
     * Writes only the flag; the state, zip and country fields keep whatever values they already
     * held.
     */
    public void setForeignAddress(boolean IsForeignAddress)
    {
        this.IsForeignAddress = IsForeignAddress;
    }

    public void setRecipientAddress1(String RecipientAddress1)
    {
        this.RecipientAddress1 = RecipientAddress1;
    }

    public void setRecipientAddress2(String RecipientAddress2)
    {
        this.RecipientAddress2 = RecipientAddress2;
    }

    public void setRecipientCity(String RecipientCity)
    {
        this.RecipientCity = RecipientCity;
    }

    public void setRecipientCountryId(int RecipientCountryId)
    {
        this.RecipientCountryId = RecipientCountryId;
    }

    public void setRecipientCountryName(String RecipientCountryName)
    {
        this.RecipientCountryName = RecipientCountryName;
    }

    public void setRecipientEIN(boolean IsRecipientEIN)
    {
        this.IsRecipientEIN = IsRecipientEIN;
    }

    public void setRecipientEmailAddress(String RecipientEmailAddress)
    {
        this.RecipientEmailAddress = RecipientEmailAddress;
    }

    public void setRecipientFaxNumber(String RecipientFaxNumber)
    {
        this.RecipientFaxNumber = RecipientFaxNumber;
    }

    public void setRecipientId(int RecipientId)
    {
        this.RecipientId = RecipientId;
    }

    public void setRecipientName(String RecipientName)
    {
        this.RecipientName = RecipientName;
    }

    public void setRecipientName2(String RecipientName2)
    {
        this.RecipientName2 = RecipientName2;
    }

    public void setRecipientNameControl(String RecipientNameControl)
    {
        this.RecipientNameControl = RecipientNameControl;
    }

    public void setRecipientPhoneNumber(String RecipientPhoneNumber)
    {
        this.RecipientPhoneNumber = RecipientPhoneNumber;
    }

    public void setRecipientStateCode(String RecipientStateCode)
    {
        this.RecipientStateCode = RecipientStateCode;
    }

    public void setRecipientStateId(int RecipientStateId)
    {
        this.RecipientStateId = RecipientStateId;
    }

    public void setRecipientStateName(String RecipientStateName)
    {
        this.RecipientStateName = RecipientStateName;
    }

    public void setRecipientTIN(String RecipientTIN)
    {
        this.RecipientTIN = RecipientTIN;
    }

    public void setRecipientZipCode(String RecipientZipCode)
    {
        this.RecipientZipCode = RecipientZipCode;
    }

    /**
     * TypeOfTin accepts any string, including null, and no set of allowed values is defined here.
     */
    public void setTypeOfTin(String TypeOfTin)
    {
        this.TypeOfTin = TypeOfTin;
    }
}
